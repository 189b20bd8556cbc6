/*
 * Lists the train types a QueryCondition can carry, which are parcelled by constant name.
 */
package com.cyvivia.trainschedule.model

enum class TrainType {
    EXPPRESS, NORMAL, ALL
}
