/*
 * Bundles an AdaptyUI localized paywall configuration with an optional list of the user's active
 * subscriptions, which callers read only through subscriptions().
 */
package com.valvorix.common.common_ui.presentation.ui_model.adapty

import com.adapty.ui.AdaptyUI
import com.valvorix.common.common_models.domain.subscriptions.ActiveSubscription

/** The paywall to show and the subscriptions the user already pays for (null when unknown). */
data class PaywallUiModel(
    val viewConfiguration: AdaptyUI.LocalizedViewConfiguration,
    private val activeSubscriptions: List<ActiveSubscription>?,
) {
    fun subscriptions(): List<ActiveSubscription>? = activeSubscriptions
}
