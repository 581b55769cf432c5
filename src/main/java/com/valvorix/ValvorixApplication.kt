/*
 * Sets LoggerRegistry's error logger once per process in Application.onCreate, which runs before
 * any activity can log.
 */
package com.valvorix

import android.app.Application
import com.valvorix.common.common_utils.logger.LogcatErrorLogger
import com.valvorix.common.common_utils.logger.LoggerRegistry

class ValvorixApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        LoggerRegistry.errorLogger = LogcatErrorLogger("Valvorix")
    }
}
