// Stand-in for the Adapty billing SDK (no registry serves it): the store behind the paywall, with this
// install's profile in memory. Every purchase answers unpaid unless a test's own call set it paid.
package com.adapty

import android.content.Context
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchasedInfo
import com.adapty.ui.listeners.AdaptyUiEventListener
import java.util.UUID

object Adapty {
    var profile = AdaptyProfile(UUID.randomUUID().toString())
        private set
    private var paid = false

    /** For tests only: makes the store charge purchases ([paid]) or not. */
    fun setPaidForTest(paid: Boolean) {
        this.paid = paid
    }

    internal fun purchase(product: AdaptyPaywallProduct, listener: AdaptyUiEventListener, context: Context) {
        listener.onProductSelected(product, context)
        listener.onPurchaseStarted(product, context)
        if (profile.activeSubscription != null) listener.onAwaitingSubscriptionUpdateParams(product, context)
        // Success rests only on the setPaidForTest flag here, while the real SDK charges through
        // Google Play billing.
        if (!paid) {
            listener.onPurchaseFailure(AdaptyError("Purchase not paid: ${product.vendorProductId}"), product, context)
            return
        }
        profile = profile.copy(activeSubscription = product.vendorProductId)
        listener.onPurchaseSuccess(AdaptyPurchasedInfo(profile), product, context)
    }

    internal fun restore(listener: AdaptyUiEventListener, context: Context) {
        listener.onRestoreStarted(context)
        listener.onRestoreSuccess(profile, context)
    }
}
