/*
 * An error-logging interface and its Logcat implementation, which logs each error at error level
 * under a fixed tag.
 */
package com.valvorix.common.common_utils.logger

import android.util.Log

interface ErrorLogger {
    fun logError(error: Throwable)
}

/** Writes errors to Logcat. */
class LogcatErrorLogger(private val tag: String) : ErrorLogger {
    override fun logError(error: Throwable) {
        Log.e(tag, error.message, error)
    }
}
