/*
 * Wraps an outcome as either Success holding data or Error holding an exception.
 */
package com.cyvivia.trainschedule.api

sealed class Result<out R> {

    data class Success<out T>(val data: T): Result<T>()
    data class Error(val exception: Exception): Result<Nothing>()

}
