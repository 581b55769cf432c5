/*
 * Draws the header banner ad entry of a lazy list. invoke passes the item scope, composer and mask
 * to renderHeaderBannerAd. That method may skip, and otherwise draws AdHeaderBannerView with the
 * stored HeaderBannerAdUiModel and the label "Match Home", the same label the match banner ad rows
 * use.
 */
package com.valvorix.features.match.feature_match_home.presentation.screen.compose

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.valvorix.common.common_ui.presentation.ui_model.ads.HeaderBannerAdUiModel
import com.valvorix.core.core_ads.presentation.compose.header.AdHeaderBannerView
import kotlin.jvm.functions.Function3

// Content of the lazy-list item that shows the header banner ad.
private class MatchScreenHeaderBannerAd(
    private val headerBannerAd: HeaderBannerAdUiModel,
) : Function3<LazyItemScope, Composer, Int, Unit> {

    fun renderHeaderBannerAd(
        scope: LazyItemScope,
        composer: Composer,
        mask: Int,
    ) {
        // Skips only when the bits of mask selected by 0x51 equal 16 and the composer is skipping.
        // Mask 16 gives 16, so it can skip; mask 0 gives 0, so the ad is drawn.
        if ((mask and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The trace section opens here only while tracing is in progress, and it closes after the
        // ad view under the same check.
        if (isTraceInProgress()) {
            traceEventStart(
                43968245,
                mask,
                -1,
                "com.valvorix.features.match.feature_match_home.presentation.screen.compose" +
                    ".MatchScreenData.<anonymous>.<anonymous>.<anonymous>.<anonymous>" +
                    ".<anonymous> (MatchScreen.kt:399)",
            )
        }
        AdHeaderBannerView(
            SizeKt.h(Modifier, 0.0f, 1, null),
            "Match Home",
            headerBannerAd,
            composer,
            54,
            0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    /**
     * Lets an instance serve as a three-argument item content function; it only forwards its
     * arguments to renderHeaderBannerAd.
     */
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int): Unit =
        renderHeaderBannerAd(p1, p2, p3)
}
