/*
 * A JUnit rule whose before() writes the finished flag through OnboardingFlag into the Robolectric
 * application context, ahead of each test's activity launch.
 */
package com.valvorix.testing

import androidx.test.core.app.ApplicationProvider
import com.valvorix.features.onboarding.presentation.screen.compose.OnboardingFlag
import org.junit.rules.ExternalResource

/**
 * Marks onboarding finished, so that MainActivity starts on the match centre. Must run before the
 * activity rule: `@get:Rule(order = 0) val onboarded = Onboarded()` and
 * `@get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()`.
 */
class Onboarded : ExternalResource() {
    override fun before() {
        OnboardingFlag.setFinished(ApplicationProvider.getApplicationContext())
    }
}
