// Stand-in for the Adapty billing SDK (no registry serves it): the models that the project and the
// stand-in's paywall use.
package com.adapty.models

import kotlinx.serialization.Serializable

@Serializable
data class AdaptyPaywallProduct(val vendorProductId: String, val localizedTitle: String, val localizedPrice: String)

/** [activeSubscription] is the vendor product id of the subscription the profile pays for. */
data class AdaptyProfile(val profileId: String, val activeSubscription: String? = null)

class AdaptyPurchasedInfo(val profile: AdaptyProfile)

/** A paid purchase: [profileId] is the paying profile. */
class AdaptyPurchaseResult(val profileId: String)

class AdaptySubscriptionUpdateParameters(val oldSubVendorProductId: String, val replacementMode: ReplacementMode) {
    /**
     * Only one mode here, while the SDK's enum also has proration and deferred modes.
     */
    enum class ReplacementMode { CHARGE_FULL_PRICE }
}
