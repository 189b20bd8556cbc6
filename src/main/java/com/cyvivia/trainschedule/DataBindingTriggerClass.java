package com.cyvivia.trainschedule;

/**
 * Intentionally empty.
 */
public class DataBindingTriggerClass {
}
