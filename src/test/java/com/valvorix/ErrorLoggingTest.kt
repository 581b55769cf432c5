/*
 * Checks that both error loggers write through the logger the app registered, under the tag
 * Valvorix. Each entry must keep the exact exception it was given, in the order of the calls.
 */
package com.valvorix

import androidx.test.core.app.ApplicationProvider
import com.valvorix.common.common_utils.intent.OpenGpAppPageErrorLogger
import com.valvorix.common.common_utils.intent.OpenGpAppSubscriptionsErrorLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ErrorLoggingTest {
    @Test
    fun bothLoggersReachTheLoggerThatTheAppRegistered() {
        ApplicationProvider.getApplicationContext<ValvorixApplication>()
        val pageError = IllegalStateException("page")
        val subscriptionsError = IllegalArgumentException("subscriptions")

        OpenGpAppPageErrorLogger.instance(pageError)
        OpenGpAppSubscriptionsErrorLogger.instance(subscriptionsError)

        val logged = ShadowLog.getLogsForTag("Valvorix")
        // Exactly two entries, so no other message under this tag was logged while the app started
        // or during the calls.
        assertEquals(2, logged.size)
        // assertSame checks identity, so a copied or wrapped exception fails.
        assertSame(pageError, logged[0].throwable)
        assertSame(subscriptionsError, logged[1].throwable)
    }
}
