/*
 * Reading errorLogger before anything assigns it throws UninitializedPropertyAccessException.
 */
package com.valvorix.common.common_utils.logger

/** Holds the error logger that the app registers at start. */
object LoggerRegistry {
    lateinit var errorLogger: ErrorLogger
}
