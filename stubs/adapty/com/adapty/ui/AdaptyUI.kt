// Stand-in for the Adapty billing SDK (no registry serves it): its paywall screen, a plain list of the
// configuration's products with buy, restore and close, purchases going through the stand-in store.
package com.adapty.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.listeners.AdaptyUiEventListener

object AdaptyUI {
    enum class Action { CLOSE }

    class LocalizedViewConfiguration(val products: List<AdaptyPaywallProduct>)
}

/** Shows [products], or the configuration's own when null. */
@Composable
fun AdaptyPaywallScreen(
    viewConfiguration: AdaptyUI.LocalizedViewConfiguration,
    products: List<AdaptyPaywallProduct>?,
    eventListener: AdaptyUiEventListener,
) {
    val context = LocalContext.current
    // Draws a plain column of title, price and Buy per product, where the SDK renders the paywall
    // layout from the view configuration.
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        (products ?: viewConfiguration.products).forEach { product ->
            Text("${product.localizedTitle}: ${product.localizedPrice}")
            Button(onClick = { Adapty.purchase(product, eventListener, context) }) { Text("Buy") }
        }
        Button(onClick = { Adapty.restore(eventListener, context) }) { Text("Restore") }
        Button(onClick = { eventListener.onActionPerformed(AdaptyUI.Action.CLOSE, context) }) { Text("Close") }
    }
}
