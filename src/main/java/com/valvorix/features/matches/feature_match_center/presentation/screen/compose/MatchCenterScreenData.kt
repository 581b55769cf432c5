/*
 * Renders the match center feed as a pull-to-refresh list, turning each entry of
 * MatchCenterContent into the view that matches its UI model type. A pull gesture calls onRefresh.
 * Clicks on matches, tournament tags, favorites, subscriptions and calendar buttons are passed to
 * the caller's callbacks as plain strings. The scroll position comes from the caller's
 * LazyListState, and a bottom notification reads the caller's MutableState, so both outlive this
 * composable. An optional one-time swipe hint is played on a single match teaser.
 */
package com.valvorix.features.matches.feature_match_center.presentation.screen.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valvorix.common.common_models.domain.MatchListItem
import com.valvorix.common.common_ui.presentation.compose.AppTheme
import com.valvorix.common.common_ui.presentation.compose.appColor
import com.valvorix.common.common_ui.presentation.compose.common.CommonViewNotification
import com.valvorix.common.common_ui.presentation.compose.common.SimpleTitleView
import com.valvorix.common.common_ui.presentation.compose.common.SpacerView
import com.valvorix.common.common_ui.presentation.compose.common.match_center.AdMatchTeaserItemView
import com.valvorix.common.common_ui.presentation.compose.common.match_center.MatchTeaserItemView
import com.valvorix.common.common_ui.presentation.compose.extensions.optional
import com.valvorix.common.common_ui.presentation.compose.extensions.rememberFlingBehavior
import com.valvorix.common.common_ui.presentation.ui_model.SpacerUiModel
import com.valvorix.common.common_ui.presentation.ui_model.ads.HeaderBannerAdUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match_center.AdBannerModel
import com.valvorix.common.common_ui.presentation.ui_model.match_teaser.AdMatchTeaserItemUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match_teaser.MatchTeaserItemUiModel
import com.valvorix.common.common_ui.presentation.ui_model.text.SimpleTitleBlockUiModel
import com.valvorix.core.core_ads.presentation.compose.header.AdHeaderBannerView
import com.valvorix.core.core_ads.presentation.compose.match_center.MatchCenterBannerAdView
import com.valvorix.features.matches.feature_match_center.presentation.models.FavoritesHeaderUiModel
import com.valvorix.features.matches.feature_match_center.presentation.models.FavoritesPromoUiModel
import com.valvorix.features.matches.feature_match_center.presentation.models.MatchCenterContent
import com.valvorix.features.matches.feature_match_center.presentation.models.TournamentHeaderUiModel

/**
 * The caller owns all data and state. The list's contents come only from renderItems.items, and
 * entries whose type has no branch below take up a slot but draw nothing.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
internal fun MatchCenterScreenData(
    enableAnimateItemPlacement: Boolean = true,
    renderItems: MatchCenterContent,
    scrollState: LazyListState,
    onTagClick: (String) -> Unit,
    onMatchClick: (String) -> Unit,
    onRefresh: () -> Unit,
    showSwipeItemAnimation: Boolean = false,
    onSwipeItemAnimationEnd: () -> Unit = {},
    onFavoriteClick: (String) -> Unit,
    onSubscribeClick: (String) -> Unit,
    onAddToCalendarClick: (String) -> Unit,
    bottomNotificationState: MutableState<Boolean>,
    screenKey: String,
) {
    // Because refreshing is always false here, the indicator does not stay visible while loading.
    // It springs back after release, once onRefresh has been called.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = false,
        onRefresh = onRefresh,
    )
    // The pullRefresh modifier sits on the Box rather than the list, so the nested scroll from the
    // LazyColumn drives the gesture. Children declared later are drawn on top, which is why the
    // notification and indicator come after the list.
    Box(
        modifier = Modifier
            .pullRefresh(state = pullRefreshState),
    ) {
        // Passing scrollState in from outside keeps the scroll position under the caller's
        // control, so it can be restored or scrolled programmatically.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = scrollState,
            flingBehavior = rememberFlingBehavior(),
        ) {
            // Only the first composed match teaser plays the swipe animation
            var showAnimRequested = false
            // Keys must be unique across the list, because LazyColumn rejects a duplicate key.
            // Keying by id lets placement animations and remembered state follow an item when it
            // moves. Using the Java class as contentType lets Compose reuse slots only between
            // items of the same model type.
            items(
                count = renderItems.items.size,
                key = { index -> renderItems.items[index].id },
                contentType = { index -> renderItems.items[index].javaClass },
            ) { index ->
                when (val item = renderItems.items[index]) {
                    is MatchTeaserItemUiModel -> {
                        // Every branch passes enableAnimateItemPlacement to optional together with
                        // animateItemPlacement in the same way. For example, with
                        // showSwipeItemAnimation true and items [header, teaserA, teaserB],
                        // teaserA is composed first and gets true, and teaserB gets false.
                        MatchTeaserItemView(
                            modifier = Modifier
                                .optional(enableAnimateItemPlacement) { animateItemPlacement() },
                            item = item,
                            onItemClick = onMatchClick,
                            showSwipeAnimation = showSwipeItemAnimation && !showAnimRequested,
                            onSwipeAnimationEnd = onSwipeItemAnimationEnd,
                            onFavoriteClick = onFavoriteClick,
                            onSubscribeClick = onSubscribeClick,
                            onAddToCalendarClick = onAddToCalendarClick,
                        )
                        // This is set after the teaser is built, so that teaser still sees false.
                        // The local var is shared across the item lambdas of this LazyColumn
                        // content block, so every teaser composed later reads true.
                        showAnimRequested = true
                    }
                    is TournamentHeaderUiModel -> {
                        // Tournament header clicks go to onTagClick, not onMatchClick, so the
                        // string passed to them is a tag rather than a match id.
                        MatchScreenTournamentHeaderView(
                            modifier = Modifier.optional(enableAnimateItemPlacement) { animateItemPlacement() },
                            item = item,
                            onItemClick = onTagClick,
                        )
                    }
                    is FavoritesHeaderUiModel -> {
                        // The favorites header and promo take no data from their model. Only the
                        // type of the entry decides that they appear.
                        MatchCenterFavoriteHeaderView(modifier = Modifier.optional(enableAnimateItemPlacement) { animateItemPlacement() })
                    }
                    is FavoritesPromoUiModel -> {
                        MatchCenterFavoritePromoView(modifier = Modifier.optional(enableAnimateItemPlacement) { animateItemPlacement() })
                    }
                    is AdMatchTeaserItemUiModel -> {
                        AdMatchTeaserItemView(
                            modifier = Modifier.optional(enableAnimateItemPlacement) { animateItemPlacement() },
                            item = item,
                        )
                    }
                    is SpacerUiModel -> {
                        // The model's numeric height is read as dp, so a height of 16 gives a
                        // 16.dp gap.
                        SpacerView(
                            height = item.height.dp,
                            modifier = Modifier.optional(enableAnimateItemPlacement) { animateItemPlacement() },
                        )
                    }
                    is AdBannerModel -> {
                        // The banner's own id and title come from the model, while screenKey ties
                        // the ad to the screen that shows it. HeaderBannerAdUiModel below receives
                        // the same screenKey as its screenPlacement.
                        MatchCenterBannerAdView(
                            modifier = Modifier.optional(enableAnimateItemPlacement) { animateItemPlacement() },
                            title = item.title,
                            id = item.id,
                            screenKey = screenKey,
                        )
                    }
                    is HeaderBannerAdUiModel -> {
                        AdHeaderBannerView(
                            modifier = Modifier.optional(enableAnimateItemPlacement) { animateItemPlacement() },
                            screenPlacement = screenKey,
                            item = item,
                        )
                    }
                    is SimpleTitleBlockUiModel -> {
                        SimpleTitleView(
                            modifier = Modifier.optional(enableAnimateItemPlacement) { animateItemPlacement() },
                            data = item,
                        )
                    }
                    else -> {}
                }
            }
        }
        // This overlay is pinned to the bottom over the list. What it shows follows
        // bottomNotificationState, which the caller can change from outside.
        CommonViewNotification(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            notificationState = bottomNotificationState,
        )
        // The indicator is centered over the top of the list and tinted with the theme's primary
        // button color. It moves with pullRefreshState as the user drags.
        PullRefreshIndicator(
            refreshing = false,
            state = pullRefreshState,
            modifier = Modifier
                .align(Alignment.TopCenter),
            contentColor = appColor(AppTheme.buttonPrimary),
        )
    }
}
