/*
 * Forwards every Throwable passed to this function object to the error logger held by
 * LoggerRegistry, through one shared companion instance.
 */
package com.valvorix.common.common_utils.intent

import com.valvorix.common.common_utils.logger.LoggerRegistry

internal class OpenGpAppPageErrorLogger private constructor() : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        LoggerRegistry.errorLogger.logError(error)
    }

    companion object {
        val instance: OpenGpAppPageErrorLogger = OpenGpAppPageErrorLogger()
    }
}
