/*
 * Compose views for the push notification and sign-in pages of onboarding. Both hold no state:
 * they forward each button's click to a callback. Both lay out through PageColumn, a full-size
 * padded column that centres its title, text and buttons. The push view also marks its column
 * selected in semantics from its selected parameter, which the sign-in view does not.
 */
package com.valvorix.features.onboarding.presentation.screen.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.valvorix.R
import com.valvorix.features.onboarding.presentation.screen.state.OnboardingAuthUiModel
import com.valvorix.features.onboarding.presentation.screen.state.OnboardingPage
import compose.AppTypography

@Composable
fun OnboardingPushNotificationsView(
    page: OnboardingPage.PushNotificationsPage,
    selected: Boolean,
    onSkipPageClick: () -> Unit,
    onPushEnableClick: () -> Unit,
) {
    // Exposes the page's selected state to accessibility and to tests; it does not change how the
    // page is drawn.
    PageColumn(page.title, page.text, Modifier.semantics { this.selected = selected }) {
        Button(onClick = onPushEnableClick) { Text(stringResource(R.string.onboarding_push_enable)) }
        TextButton(onClick = onSkipPageClick) { Text(stringResource(R.string.onboarding_skip)) }
    }
}

@Composable
fun OnboardingAuthView(
    model: OnboardingAuthUiModel,
    onSkipPageClick: () -> Unit,
    onAuthorizeClick: () -> Unit,
    onGoogleAuthClick: () -> Unit,
    onFacebookAuthClick: () -> Unit,
) {
    PageColumn(model.title, model.text) {
        Button(onClick = onAuthorizeClick) { Text(stringResource(R.string.onboarding_authorize)) }
        Button(onClick = onGoogleAuthClick) { Text(stringResource(R.string.onboarding_google)) }
        Button(onClick = onFacebookAuthClick) { Text(stringResource(R.string.onboarding_facebook)) }
        // Skip stands last, under the three sign-in buttons.
        TextButton(onClick = onSkipPageClick) { Text(stringResource(R.string.onboarding_skip)) }
    }
}

@Composable
private fun PageColumn(title: String, text: String, modifier: Modifier = Modifier, buttons: @Composable ColumnScope.() -> Unit) {
    // The caller's modifier is applied before fillMaxSize and padding, so anything it sets covers
    // the whole column.
    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, style = AppTypography.headerH5)
        Text(text)
        // The buttons run in the column's scope, so they stack under the text and are centred like
        // it.
        buttons()
    }
}
