package com.valvorix.features.onboarding

import android.Manifest
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.models.AdaptySubscriptionUpdateParameters.ReplacementMode.CHARGE_FULL_PRICE
import com.adapty.ui.AdaptyUI
import com.valvorix.MainActivity
import com.valvorix.R
import com.valvorix.common.common_models.domain.subscriptions.ActiveSubscription
import com.valvorix.common.common_ui.presentation.ui_control.AdaptyPaywallViewListeners
import com.valvorix.common.common_ui.presentation.ui_model.adapty.PaywallUiModel
import com.valvorix.features.onboarding.presentation.screen.compose.OnboardingFlag
import com.valvorix.features.onboarding.presentation.screen.compose.OnboardingScreenView
import com.valvorix.features.onboarding.presentation.screen.state.OnboardingPage
import com.valvorix.features.onboarding.presentation.screen.state.OnboardingScreenState
import com.valvorix.testing.TestBackend
import com.valvorix.testing.showPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = TestBackend.start()
    }

    @After
    fun unpaid() = Adapty.setPaidForTest(false)

    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(text: String) = rule.waitUntil(10_000) { shows(text) }

    // The pager may still hold the page it left: tap the Skip of the page with [title].
    private fun skipOn(title: String) {
        // Waiting first makes sure the page is composed before its Skip is looked up.
        waitFor(title)
        rule.onNode(hasText("Skip") and hasAnySibling(hasText(title))).performClick()
    }

    private fun finished() = OnboardingFlag.isFinished(ApplicationProvider.getApplicationContext())

    private fun skipToPaywall() {
        skipOn("Goals as they happen")
        skipOn("Your account")
        waitFor("Premium: 4.99 EUR")
    }

    @Test
    fun skipMovesPageByPageToThePaywallWhereAnUnpaidPurchaseFails() {
        skipToPaywall()
        rule.onNodeWithText("Buy").performClick()
        rule.waitForIdle()
        assertTrue(shows("Premium: 4.99 EUR"))
        assertFalse(finished())
    }

    @Test
    fun theShownPushPageIsMarkedSelected() {
        waitFor("Goals as they happen")
        // The selected node is the page container that holds the title as a child.
        rule.onNode(isSelected() and hasAnyChild(hasText("Goals as they happen"))).assertExists()
    }

    @Test
    fun enablingPushMovesOnAndSignInOpensThroughTheNavigator() {
        // Granting the permission beforehand lets the tap move on to the account page without a
        // permission request to answer.
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        waitFor("Goals as they happen")
        rule.onNodeWithText("Turn on notifications").performClick()
        waitFor("Your account")
        rule.onNodeWithText("Sign in with Google").performClick()
        // shadowOf(activity) reads the intent the sign-in button started, and its data must be
        // this link.
        assertEquals("valvorix://sign-in/google", shadowOf(rule.activity).nextStartedActivity.dataString)
    }

    @Test
    fun closeFinishesOnboardingAndASecondStartSkipsIt() {
        skipToPaywall()
        rule.onNodeWithText("Close").performClick()
        val matchCentre = rule.activity.getString(R.string.match_center_tab_all)
        waitFor(matchCentre)
        assertTrue(finished())
        // Recreating rebuilds the activity in the same process, and the stored flag must send it
        // straight to the match centre.
        rule.activityRule.scenario.recreate()
        waitFor(matchCentre)
        assertFalse(shows("Premium: 4.99 EUR") || shows("Goals as they happen"))
    }

    @Test
    fun aPaidPurchaseFinishesOnboarding() {
        Adapty.setPaidForTest(true)
        skipToPaywall()
        rule.onNodeWithText("Buy").performClick()
        // A paid purchase replaces the profile and calls onPurchaseSuccess. The paywall leaving
        // the screen is the sign that onboarding moved on.
        rule.waitUntil(10_000) { !shows("Premium: 4.99 EUR") }
        assertTrue(finished())
    }

    @Test
    fun anActiveSubscriptionIsReplacedAtFullPrice() {
        val product = AdaptyPaywallProduct("premium_year", "Premium year", "40 EUR")
        // The model says premium_month is active, so the listener must name it as the subscription
        // to replace. params is nullable, so a null answer fails both asserts.
        val model = PaywallUiModel(AdaptyUI.LocalizedViewConfiguration(listOf(product)), listOf(ActiveSubscription("premium_month")))
        val params = AdaptyPaywallViewListeners(model, {}, {}).onAwaitingSubscriptionUpdateParams(product, rule.activity)
        assertEquals("premium_month", params?.oldSubVendorProductId)
        assertEquals(CHARGE_FULL_PRICE, params?.replacementMode)
    }

    @Test
    fun aPaidPurchaseHandsOnTheProfilesUserId() {
        Adapty.setPaidForTest(true)
        val products = listOf(AdaptyPaywallProduct("premium_year", "Premium year", "40 EUR"))
        // The state holds only the paywall page, at index 0, with null where the previous test
        // passed active subscriptions.
        val state = OnboardingScreenState(
            listOf(OnboardingPage.PaywallPage(products)), 0,
            PaywallUiModel(AdaptyUI.LocalizedViewConfiguration(products), null),
        )
        var result: AdaptyPurchaseResult? = null
        rule.showPage {
            // The eighth callback is the one that receives the purchase result.
            OnboardingScreenView(state, rememberPagerState { 1 }, {}, {}, {}, {}, {}, { result = it }, {})
        }
        waitFor("Premium year: 40 EUR")
        rule.onNodeWithText("Buy").performClick()
        rule.waitForIdle()
        assertEquals(Adapty.profile.profileId, result?.profileId)
    }
}
