/*
 * The onboarding page types as decoded from the backend, and the screen state built from them.
 * kotlinx.serialization picks a page class by the discriminator value in each SerialName, such as
 * paywall.
 */
package com.valvorix.features.onboarding.presentation.screen.state

import com.adapty.models.AdaptyPaywallProduct
import com.valvorix.common.common_ui.presentation.ui_model.adapty.PaywallUiModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The onboarding pages, in the backend's order (`type` discriminator). */
@Serializable
sealed interface OnboardingPage {
    @Serializable
    @SerialName("push")
    data class PushNotificationsPage(val title: String, val text: String) : OnboardingPage

    @Serializable
    @SerialName("auth")
    data class AuthPage(val model: OnboardingAuthUiModel) : OnboardingPage

    @Serializable
    @SerialName("paywall")
    data class PaywallPage(val products: List<AdaptyPaywallProduct>) : OnboardingPage
}

@Serializable
data class OnboardingAuthUiModel(val title: String, val text: String)

data class OnboardingScreenState(
    val pages: List<OnboardingPage> = emptyList(),
    val paywallPageIndex: Int = -1,
    val paywallUiModel: PaywallUiModel? = null,
)
