/*
 * Builds app-scheme URIs from a route and ids and starts them, logging a failed start instead of
 * throwing.
 */
package com.valvorix.common.common_utils.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.valvorix.common.common_utils.logger.LoggerRegistry

/** Opens what lies outside this app: an ACTION_VIEW Intent on `valvorix://<route>/<ids>`. */
class DeeplinkNavigator(private val context: Context) {
    fun open(route: String, vararg ids: String) {
        val uri = Uri.parse("valvorix://" + (listOf(route) + ids.map { Uri.encode(it) }).joinToString("/"))
        start(Intent(Intent.ACTION_VIEW, uri))
    }

    /** Starts [intent]; a failure goes to the registered error logger. */
    fun start(intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (error: Exception) {
            // Any Exception, such as ActivityNotFoundException when nothing handles the URI, is
            // logged and swallowed here, which requires LoggerRegistry.errorLogger to be set.
            LoggerRegistry.errorLogger.logError(error)
        }
    }
}
