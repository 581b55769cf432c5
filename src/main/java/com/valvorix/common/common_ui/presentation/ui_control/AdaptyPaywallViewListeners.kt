/*
 * Adapts Adapty's paywall UI event listener to a set of plain lambdas, so a caller supplies only
 * the reactions it needs. Each override drops the Android Context and forwards its arguments to
 * the lambda of the same name, and the defaults do nothing or return null or false. Purchase
 * success is reduced to a profile ID string. Subscription-update requests are answered from the
 * paywall model instead of a lambda. Because this is a data class, its equality and copy also
 * involve the lambdas it holds.
 */
package com.valvorix.common.common_ui.presentation.ui_control

import android.content.Context
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchasedInfo
import com.adapty.models.AdaptySubscriptionUpdateParameters
import com.adapty.ui.AdaptyUI
import com.adapty.ui.listeners.AdaptyUiEventListener
import com.valvorix.common.common_models.domain.subscriptions.ActiveSubscription
import com.valvorix.common.common_ui.presentation.ui_model.adapty.PaywallUiModel

/**
 * Only onActionPerformed and onPurchaseSuccess must be passed. viewConfigurationModel is read only
 * when Adapty asks for subscription-update parameters.
 */
public data class AdaptyPaywallViewListeners(
    private val viewConfigurationModel: PaywallUiModel,
    private val onActionPerformed: (AdaptyUI.Action) -> Unit,
    private val onPurchaseSuccess: (userId: String) -> Unit,
    private val onPurchaseFailure: (AdaptyError) -> Unit = { _ -> },
    private val onPurchaseStarted: (AdaptyPaywallProduct) -> Unit = { _ -> },
    private val onAwaitingSubscriptionUpdateParams: (AdaptyPaywallProduct) -> AdaptySubscriptionUpdateParameters? =
        { _ -> null },
    private val onLoadingProductsFailure: (AdaptyError) -> Boolean = { _ -> false },
    private val onPurchaseCanceled: (AdaptyPaywallProduct) -> Unit = { _ -> },
    private val onRenderingError: (AdaptyError) -> Unit = { _ -> },
    private val onRestoreFailure: (AdaptyError) -> Unit = { _ -> },
    private val onRestoreStarted: () -> Unit = {},
    private val onRestoreSuccess: (AdaptyProfile) -> Unit = { _ -> },
    private val onProductSelected: (AdaptyPaywallProduct) -> Unit = { _ -> },
) : AdaptyUiEventListener {

    override fun onActionPerformed(action: AdaptyUI.Action, context: Context) {
        onActionPerformed.invoke(action)
    }

    // Replaces the first known subscription; the onAwaitingSubscriptionUpdateParams callback is not consulted.
    override fun onAwaitingSubscriptionUpdateParams(
        product: AdaptyPaywallProduct,
        context: Context
    ): AdaptySubscriptionUpdateParameters? {
        // The result is null both when subscriptions() returns null and when it returns an empty
        // list, so the method then returns null. With subscriptions [A, B], A's id is used and B
        // is ignored.
        val activeSubscription: ActiveSubscription? = viewConfigurationModel.subscriptions()?.firstOrNull()
        if (activeSubscription != null) {
            return AdaptySubscriptionUpdateParameters(
                activeSubscription.id,
                AdaptySubscriptionUpdateParameters.ReplacementMode.CHARGE_FULL_PRICE
            )
        } else return null
    }

    override fun onLoadingProductsFailure(error: AdaptyError, context: Context): Boolean {
        // The lambda's Boolean goes back to Adapty unchanged, and the default answer is false.
        return onLoadingProductsFailure.invoke(error)
    }

    override fun onProductSelected(product: AdaptyPaywallProduct, context: Context) {
        onProductSelected.invoke(product)
    }

    override fun onPurchaseCanceled(product: AdaptyPaywallProduct, context: Context) {
        onPurchaseCanceled.invoke(product)
    }

    // The product argument is dropped, so the callback learns only the error.
    override fun onPurchaseFailure(error: AdaptyError, product: AdaptyPaywallProduct, context: Context) {
        onPurchaseFailure.invoke(error)
    }

    override fun onPurchaseStarted(product: AdaptyPaywallProduct, context: Context) {
        onPurchaseStarted.invoke(product)
    }

    override fun onPurchaseSuccess(productInfo: AdaptyPurchasedInfo?, product: AdaptyPaywallProduct, context: Context) {
        // If productInfo or its profile is null, the callback gets an empty string rather than
        // null. An empty value is the only sign that no ID was available.
        val userId = productInfo?.profile?.profileId ?: ""
        onPurchaseSuccess.invoke(userId)
    }

    override fun onRenderingError(error: AdaptyError, context: Context) {
        onRenderingError.invoke(error)
    }

    override fun onRestoreFailure(error: AdaptyError, context: Context) {
        onRestoreFailure.invoke(error)
    }

    override fun onRestoreStarted(context: Context) {
        onRestoreStarted.invoke()
    }

    override fun onRestoreSuccess(profile: AdaptyProfile, context: Context) {
        // The restored profile is passed through whole, unlike purchase success, which passes only
        // the ID.
        onRestoreSuccess.invoke(profile)
    }
}
