/*
 * Fetches the onboarding page list once, when the view model is created, and turns it into one
 * OnboardingScreenState. The first paywall page, if any, gives its index in the list. It also
 * gives a paywall model, built from its products and the Adapty profile's active subscription. On
 * failure the error is logged and state keeps its defaults: no pages, index -1 and no paywall.
 */
package com.valvorix.features.onboarding.presentation.screen

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adapty.Adapty
import com.adapty.ui.AdaptyUI
import com.valvorix.common.common_data.api.ApiClient
import com.valvorix.common.common_models.domain.subscriptions.ActiveSubscription
import com.valvorix.common.common_ui.presentation.ui_model.adapty.PaywallUiModel
import com.valvorix.common.common_utils.logger.LoggerRegistry
import com.valvorix.features.onboarding.presentation.screen.state.OnboardingPage
import com.valvorix.features.onboarding.presentation.screen.state.OnboardingScreenState
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer

/** Loads the onboarding pages; the paywall shows the paywall page's products. */
class OnboardingViewModel(api: ApiClient) : ViewModel() {
    var state by mutableStateOf(OnboardingScreenState())
        private set

    init {
        viewModelScope.launch {
            api.getCatching("onboarding", ListSerializer(OnboardingPage.serializer())).onSuccess { pages ->
                val paywallPageIndex = pages.indexOfFirst { it is OnboardingPage.PaywallPage }
                // getOrNull(-1) is null, so without a paywall page paywallUiModel stays null.
                val paywall = pages.getOrNull(paywallPageIndex) as OnboardingPage.PaywallPage?
                val subscriptions = Adapty.profile.activeSubscription?.let { listOf(ActiveSubscription(it)) }
                // Pages, index and paywall are replaced in one assignment, so the UI never sees
                // one without the others.
                state = OnboardingScreenState(
                    pages = pages,
                    paywallPageIndex = paywallPageIndex,
                    paywallUiModel = paywall?.let {
                        PaywallUiModel(AdaptyUI.LocalizedViewConfiguration(it.products), subscriptions)
                    },
                )
            }.onFailure(LoggerRegistry.errorLogger::logError)
        }
    }
}
