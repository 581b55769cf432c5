/*
 * Shows the onboarding flow, with a centered spinner while the page list is empty and a pager of
 * onboarding pages once pages exist. The page list, which page is the paywall and the paywall
 * model all come from OnboardingScreenState. Every user action is passed up through the callback
 * parameters, so this file holds no state of its own. Because swiping is turned off, the caller
 * moves between pages by driving the PagerState it passes in.
 */
package com.valvorix.features.onboarding.presentation.screen.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.ui.AdaptyPaywallScreen
import com.valvorix.common.common_ui.presentation.compose.colorResource
import com.valvorix.common.common_ui.presentation.ui_control.AdaptyPaywallViewListeners
import com.valvorix.features.onboarding.presentation.screen.state.OnboardingPage
import com.valvorix.features.onboarding.presentation.screen.state.OnboardingScreenState
import compose.AppColors

@Composable
fun OnboardingScreenView(
    state: OnboardingScreenState,
    pagerState: PagerState,
    onAuthorizeClick: () -> Unit,
    onSkipPageClick: () -> Unit,
    onPushEnableClick: () -> Unit,
    onGoogleAuthClick: () -> Unit,
    onFacebookAuthClick: () -> Unit,
    onSubscriptionPurchaseSuccess: (AdaptyPurchaseResult) -> Unit,
    onPaywallActionPerform: (String) -> Unit,
) {
    when {
        // A non-empty page list is the only thing that switches from the spinner to the pager, so
        // an empty list keeps the spinner showing indefinitely.
        state.pages.isNotEmpty() ->
            Content(
                state = state,
                pagerState = pagerState,
                onAuthorizeClick = onAuthorizeClick,
                onSkipPageClick = onSkipPageClick,
                onPushEnableClick = onPushEnableClick,
                onGoogleAuthClick = onGoogleAuthClick,
                onFacebookAuthClick = onFacebookAuthClick,
                onSubscriptionPurchaseSuccess = onSubscriptionPurchaseSuccess,
                onPaywallActionPerform = onPaywallActionPerform,
            )
        else -> ProgressView()
    }
}

@Composable
private fun Content(
    state: OnboardingScreenState,
    pagerState: PagerState,
    onAuthorizeClick: () -> Unit,
    onSkipPageClick: () -> Unit,
    onPushEnableClick: () -> Unit,
    onGoogleAuthClick: () -> Unit,
    onFacebookAuthClick: () -> Unit,
    onSubscriptionPurchaseSuccess: (AdaptyPurchaseResult) -> Unit,
    onPaywallActionPerform: (String) -> Unit,
) {
    // The key for each page is taken from the page's class name, so a page's identity follows its
    // type rather than its position in the list.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier,
        // Swiping is disabled; pages change only through pagerState.
        userScrollEnabled = false,
        key = { index -> state.pages[index]::class.toString() }
    ) { index ->
        val currentPage = state.pages[index]
        when (currentPage) {
            is OnboardingPage.PushNotificationsPage -> {
                // Selected is true only for the page the pager is currently showing, so
                // neighbouring pages that are composed ahead of time get false.
                OnboardingPushNotificationsView(
                    page = currentPage,
                    selected = index == pagerState.currentPage,
                    onSkipPageClick = onSkipPageClick,
                    onPushEnableClick = onPushEnableClick,
                )
            }
            is OnboardingPage.AuthPage -> {
                OnboardingAuthView(
                    model = currentPage.model,
                    onSkipPageClick = onSkipPageClick,
                    onAuthorizeClick = onAuthorizeClick,
                    onGoogleAuthClick = onGoogleAuthClick,
                    onFacebookAuthClick = onFacebookAuthClick,
                )
            }
            is OnboardingPage.PaywallPage -> {
                // A paywall page draws content only when its index equals paywallPageIndex and
                // paywallUiModel is non-null. Any other paywall page, or one whose model is
                // missing, stays blank.
                if (index == state.paywallPageIndex) {
                    state.paywallUiModel?.let { paywallUiModel ->
                        val viewConfiguration = paywallUiModel.viewConfiguration
                        // The second lambda passes on only the action's name. The third wraps its
                        // argument in an AdaptyPurchaseResult before handing it to
                        // onSubscriptionPurchaseSuccess.
                        val listeners = AdaptyPaywallViewListeners(
                            paywallUiModel,
                            { action -> onPaywallActionPerform(action.name) },
                            { userId -> onSubscriptionPurchaseSuccess(AdaptyPurchaseResult(userId)) },
                        )
                        // The paywall screen receives the model's view configuration, together
                        // with the listeners built just above it.
                        AdaptyPaywallScreen(
                            viewConfiguration,
                            null,
                            listeners,
                        )
                    }
                }
            }
            else -> Unit
        }
    }
}

@Composable
private fun ProgressView(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The spinner has a fixed 44dp size and is centered by the surrounding Box, and its color
        // comes from the app's primary color resource.
        CircularProgressIndicator(
            modifier = modifier.size(44.dp),
            color = AppColors.primary.colorResource()
        )
    }
}
