package com.cyvivia.trainschedule.api

/**
 * This class holds the different states our API communication can be in.
 */
enum class ApiStatus {
    /**
     * Stays loading until the request finishes, then becomes error or success.
     */
    LOADING,
    ERROR,
    SUCCESS
}
