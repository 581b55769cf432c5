/*
 * Decides between onboarding and the app's content, and runs the onboarding flow. OnboardingFlag
 * keeps one boolean in a private SharedPreferences file. OnboardingGate reads it once and shows
 * OnboardingScreen until onFinished persists the flag and flips the gate's own state; from then on
 * it shows content. OnboardingScreen pairs the view model's pages with a pager. Skipping,
 * answering the notification permission prompt and enabling push on older Android all go through
 * nextPage. The sign-in buttons only open deeplinks, and a purchase or the paywall's action ends
 * onboarding.
 */
package com.valvorix.features.onboarding.presentation.screen.compose

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.valvorix.common.common_data.api.LocalApiClient
import com.valvorix.common.common_utils.navigation.DeeplinkNavigator
import com.valvorix.features.onboarding.presentation.screen.OnboardingViewModel
import kotlinx.coroutines.launch

/** The "finished once" flag of onboarding, in the app's SharedPreferences. */
object OnboardingFlag {
    private fun preferences(context: Context) = context.getSharedPreferences("onboarding", Context.MODE_PRIVATE)

    /**
     * Defaults to false, so a fresh install shows onboarding.
     */
    fun isFinished(context: Context) = preferences(context).getBoolean("finished", false)

    fun setFinished(context: Context) = preferences(context).edit().putBoolean("finished", true).apply()
}

/** Shows onboarding until it has been finished once, then [content]. */
@Composable
fun OnboardingGate(content: @Composable () -> Unit) {
    val context = LocalContext.current
    // The flag is read once and remembered; onFinished flips this state too, which recomposes
    // straight to content.
    var finished by remember { mutableStateOf(OnboardingFlag.isFinished(context)) }
    if (finished) {
        content()
    } else {
        OnboardingScreen(onFinished = {
            OnboardingFlag.setFinished(context)
            finished = true
        })
    }
}

@Composable
private fun OnboardingScreen(onFinished: () -> Unit) {
    val api = LocalApiClient.current
    val state = viewModel { OnboardingViewModel(api) }.state
    // The page count lambda reads state.pages.size, which is 0 until the pages load, so the pager
    // grows when they arrive.
    val pagerState = rememberPagerState { state.pages.size }
    val scope = rememberCoroutineScope()
    val navigator = DeeplinkNavigator(LocalContext.current)
    // Moves to the next page; past the last page onboarding is finished.
    val nextPage: () -> Unit = {
        if (pagerState.currentPage < state.pages.lastIndex) {
            scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
        } else {
            onFinished()
        }
    }
    // The grant result is ignored, so the page advances either way. POST_NOTIFICATIONS is only
    // requested on API 33 and up, where it is a runtime permission, and older versions advance at
    // once.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { nextPage() }
    OnboardingScreenView(
        state = state,
        pagerState = pagerState,
        onAuthorizeClick = { navigator.open("sign-in") },
        onSkipPageClick = nextPage,
        onPushEnableClick = {
            if (Build.VERSION.SDK_INT >= 33) permission.launch(Manifest.permission.POST_NOTIFICATIONS) else nextPage()
        },
        onGoogleAuthClick = { navigator.open("sign-in", "google") },
        onFacebookAuthClick = { navigator.open("sign-in", "facebook") },
        onSubscriptionPurchaseSuccess = { onFinished() },
        // The paywall's one action is close.
        onPaywallActionPerform = { onFinished() },
    )
}
