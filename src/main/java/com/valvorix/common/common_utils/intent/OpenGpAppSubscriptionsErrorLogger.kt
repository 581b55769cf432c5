/*
 * Hands each Throwable it is invoked with to LoggerRegistry's error logger; the private
 * constructor makes the companion's instance the only one created here.
 */
package com.valvorix.common.common_utils.intent

import com.valvorix.common.common_utils.logger.LoggerRegistry

internal class OpenGpAppSubscriptionsErrorLogger private constructor() : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        LoggerRegistry.errorLogger.logError(error)
    }

    companion object {
        val instance: OpenGpAppSubscriptionsErrorLogger = OpenGpAppSubscriptionsErrorLogger()
    }
}
