/*
 * Draws one entry of the match screen's lazy list. The list calls invoke with the item scope,
 * index, composer and mask, and invoke forwards to renderItem. renderItem folds whether index
 * changed into the mask and may skip the whole entry. Otherwise it reads renderItems.items[index]
 * and draws the view matching that item's runtime type. The constructor holds the render state, a
 * modifier, shared table state and the click callbacks, and each branch hands its view only the
 * callbacks that view takes. An item whose type has no branch ends in an
 * UnsupportedOperationException.
 */
package com.valvorix.features.match.feature_match_home.presentation.screen.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.q0
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.valvorix.common.common_ui.presentation.compose.common.content.NewsFeedItemView
import com.valvorix.common.common_ui.presentation.compose.common.content.PostFeedItemView
import com.valvorix.common.common_ui.presentation.compose.common.match.AboutMatchWidgetView
import com.valvorix.common.common_ui.presentation.compose.common.match.CommonMatchHeadMatchView
import com.valvorix.common.common_ui.presentation.compose.common.match.CommonMatchStatisticsButtonView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchFeedContentCommonItemView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchFeedContentItemView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchHistoryWidgetHeader
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchHistoryWidgetView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchSquadFormationsItemView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchSquadFormationsLineView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchSquadLineUpGroupLineView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchSquadLineUpItemView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchSquadLineUpTeamLineView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchSquadTitleHeaderItemView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchSquadTypesItemView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchSquadViewTypeItemView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchStatisticsWidgetTeamsNamesView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchStatisticsWidgetTeamsStatsView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchTeamsInformationWidgetItemView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchTeamsInformationWidgetView
import com.valvorix.common.common_ui.presentation.compose.common.table.TableDividerItemView
import com.valvorix.common.common_ui.presentation.compose.common.table.TableHeaderIndicatorsItemView
import com.valvorix.common.common_ui.presentation.compose.common.table.TableResultsItemView
import com.valvorix.common.common_ui.presentation.compose.extensions.withBackground
import com.valvorix.common.common_ui.presentation.ui_model.ResultsPaintersUiModel
import com.valvorix.common.common_ui.presentation.ui_model.SpacerUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.PenaltyShootoutPlayerUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadTitleUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadLineUpGroupUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadLineUpTeamUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadTypesUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadLineUpFormationUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadViewTypeUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchStatisticsHeaderUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchStatisticsWidgetUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchContentFeedUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchEventUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadLineUpUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MeetingsHistoryUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchMeetingsHistoryWidgetUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchStatisticsSummaryUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchHeaderUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.PenaltyShootoutTeamUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadFormationsUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchBannerAdUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchBettingOddsUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchFactoidsUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchColoredSpacerUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.AboutMatchWidgetUiModel
import com.valvorix.common.common_ui.presentation.ui_model.table.TableDividerItemUiModel
import com.valvorix.common.common_ui.presentation.ui_model.table.TableResultsItemUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchTeamMoreContentUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchTeamsInformationItemUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchTeamsInformationWidgetUiModel
import com.valvorix.common.common_ui.presentation.ui_model.feed.NewsFeedItemUiModel
import com.valvorix.common.common_ui.presentation.ui_model.feed.PostFeedItemUiModel
import com.valvorix.common.common_ui.presentation.ui_model.table.TableHeaderIndicatorsItemUIModel
import com.valvorix.core.core_ads.presentation.compose.match.MatchBannerAdView
import com.valvorix.features.match.feature_match_home.presentation.state.MatchHomeRenderState
import com.valvorix.features.match.feature_match_home.presentation.ui_models.TableFullButtonUiModel
import com.valvorix.features.match.feature_match_home.presentation.ui_models.MatchBroadcastUiModel
import com.valvorix.features.match.feature_match_home.presentation.ui_models.TableActionButtonUiModel
import kotlin.jvm.functions.Function4

// Content of one match-screen lazy-list item, chosen by the type of its UI model.
private class MatchScreenItemRenderer(
    private val renderItems: MatchHomeRenderState,
    private val modifier: Modifier,
    private val onTeamClick: (Integer) -> Unit,
    private val onPlayerClick: (Integer) -> Unit,
    private val onMatchEventSelected: (Integer) -> Unit,
    private val onMatchClick: (Integer) -> Unit,
    private val onShowMoreStatisticsClick: () -> Unit,
    private val onInfoWidgetTeamSelected: (Integer) -> Unit,
    private val onTagClick: (Integer) -> Unit,
    private val onInformationWidgetItemClick: (Integer) -> Unit,
    private val tableSyncScrollState: ScrollState,
    private val resultsPainters: ResultsPaintersUiModel,
    private val onFullTableClick: () -> Unit,
    private val onShowAllBroadcastClick: () -> Unit,
    private val onSquadViewTypeClick: (Integer) -> Unit,
    private val onSquadGroupHeaderClick: (Integer) -> Unit,
    private val onSquadTeamClick: (Integer) -> Unit,
    private val onSquadPlayerClick: (Integer) -> Unit,
    private val onSquadCoachClick: (Integer) -> Unit,
    private val onTeamMoreContentClick: (Integer) -> Unit,
    private val onNewsClick: (Integer) -> Unit,
    private val onNewsCommentsClick: (Integer) -> Unit,
    private val onPostClick: (Integer) -> Unit,
    private val onPostCommentsClick: (Integer) -> Unit,
    private val onPostEditClick: (Integer) -> Unit,
    private val onPostDeleteClick: (Integer) -> Unit,
    private val onPostReportClick: (Integer, Boolean) -> Unit,
    private val onPostAdminMenuClick: (Integer) -> Unit,
    private val onPostBlogClick: (Integer) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    // Draws the entry at index from renderItems. A call does one of three things: it returns early
    // through skipToGroupEnd, draws exactly one view chosen by type, or throws for an unknown
    // type.
    fun renderItem(
        items: LazyItemScope,
        index: Int,
        composer: Composer,
        mask: Int,
    ) {
        // When the 0x70 bits of mask are all clear, this fills them from composer.changed(index):
        // 32 if the index changed, 16 if not. If the caller already set any of those bits, mask is
        // kept as it is. For example, mask 128 with an unchanged index gives 144, and with a
        // changed index gives 160.
        val localMask = if ((mask and 0x70) == 0) {
            mask or if (composer.changed(index)) {
                32
            } else {
                16
            }
        } else {
            mask
        }
        // Skips only when the bits of localMask selected by 0x2D1 equal 144 and the composer is
        // skipping. Tracing the example above: 144 and 0x2D1 is 144, so an unchanged index can
        // skip. 160 and 0x2D1 is 128, so a changed index is always drawn. Mask 0 with an unchanged
        // index gives 16, which also never matches.
        if ((localMask and 0x2D1) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // This trace start is matched by traceEventEnd after the when, and both run only while
        // isTraceInProgress is true.
        if (isTraceInProgress()) {
            traceEventStart(
                -1185945,
                localMask,
                -1,
                "com.valvorix.features.match.feature_match_home.presentation.screen.compose" +
                    ".MatchScreenData.<anonymous>.<anonymous>.<anonymous>.<anonymous> " +
                    "(MatchScreen.kt:410)",
            )
        }
        // The index comes straight from the caller and is used on renderItems.items with no range
        // check here, so the list and the index must agree.
        val item = renderItems.items[index]
        // Branches are tested top to bottom with is checks. If one model type extends another
        // listed earlier, the earlier branch wins. A new item type needs its own branch, or it
        // falls to the else and throws. Each branch calls composer.U with its own constant before
        // its view and composer.O after it, so a new branch should follow the same pairing with a
        // constant of its own.
        when (item) {
            is SpacerUiModel -> {
                // The spacer starts from the renderer's modifier and sizes it through SizeKt.i
                // with item.height as Dp. It draws nothing else, unlike the colored spacer further
                // down, which starts from a bare Modifier.
                composer.U(1092944355)
                q0.a(
                    SizeKt.i(modifier, Dp(item.height)),
                    composer,
                    0,
                )
                composer.O()
            }

            is PenaltyShootoutTeamUiModel -> {
                // Penalty shootout rows route taps by kind: team rows to onTeamClick, player rows
                // to onPlayerClick.
                composer.U(1092947829)
                PenaltyShootoutWidgetTeamView(
                    null,
                    item,
                    onTeamClick,
                    composer,
                    0,
                    1,
                )
                composer.O()
            }

            is PenaltyShootoutPlayerUiModel -> {
                composer.U(1092953815)
                PenaltyShootoutWidgetPlayerView(
                    null,
                    item,
                    onPlayerClick,
                    composer,
                    0,
                    1,
                )
                composer.O()
            }

            is MatchHeaderUiModel -> {
                composer.U(1092959664)
                CommonMatchHeadMatchView(
                    item,
                    composer,
                    0,
                )
                composer.O()
            }

            is MatchEventUiModel -> {
                composer.U(1092962486)
                // The events view gets two callbacks: onMatchEventSelected for the event itself
                // and onTeamClick. onTeamClick is the same team callback passed to the shootout
                // team, statistics and meetings-history header rows.
                MatchEventsWidgetView(
                    null,
                    item,
                    onMatchEventSelected,
                    onTeamClick,
                    composer,
                    0,
                    1,
                )
                composer.O()
            }

            is MatchStatisticsWidgetUiModel -> {
                // Statistics come as two item kinds. MatchStatisticsWidgetUiModel rows take the
                // team callback, while the MatchStatisticsHeaderUiModel rows below take no
                // callback at all.
                composer.U(1092970522)
                MatchStatisticsWidgetTeamsStatsView(
                    item,
                    onTeamClick,
                    composer,
                    0,
                )
                composer.O()
            }

            is MatchStatisticsHeaderUiModel -> {
                composer.U(1092976560)
                MatchStatisticsWidgetTeamsNamesView(
                    item,
                    composer,
                    0,
                )
                composer.O()
            }

            is MatchMeetingsHistoryWidgetUiModel -> {
                // The meetings history header row takes onTeamClick, while each
                // MeetingsHistoryUiModel row below takes onMatchClick instead.
                composer.U(1092979444)
                MatchHistoryWidgetHeader(
                    item,
                    onTeamClick,
                    composer,
                    0,
                )
                composer.O()
            }

            is MeetingsHistoryUiModel -> {
                composer.U(1092985710)
                // Unlike most branches, the composer comes fourth here, after a 0, and the last
                // value passed is 384 rather than 0. Any change to this call must keep that
                // argument order.
                MatchHistoryWidgetView(
                    item,
                    onMatchClick,
                    0,
                    composer,
                    384,
                )
                composer.O()
            }

            is MatchStatisticsSummaryUiModel -> {
                // The summary row opens more statistics through onShowMoreStatisticsClick, which
                // takes no argument.
                composer.U(1092993415)
                CommonMatchStatisticsButtonView(
                    null,
                    item,
                    onShowMoreStatisticsClick,
                    composer,
                    0,
                    1,
                )
                composer.O()
            }

            is MatchTeamsInformationWidgetUiModel -> {
                // The widget-level row uses onInfoWidgetTeamSelected. The item rows below use
                // onInformationWidgetItemClick plus onTagClick, which is also passed to the
                // about-match widget and the table results rows, so one tag handler serves all
                // three.
                composer.U(1093000247)
                MatchTeamsInformationWidgetView(
                    item,
                    onInfoWidgetTeamSelected,
                    composer,
                    0,
                )
                composer.O()
            }

            is MatchTeamsInformationItemUiModel -> {
                composer.U(1093007712)
                MatchTeamsInformationWidgetItemView(
                    item,
                    onTagClick,
                    onInformationWidgetItemClick,
                    composer,
                    0,
                )
                composer.O()
            }

            is AboutMatchWidgetUiModel -> {
                composer.U(1093015918)
                AboutMatchWidgetView(
                    null,
                    item,
                    onTagClick,
                    composer,
                    0,
                    1,
                )
                composer.O()
            }

            is TableDividerItemUiModel -> {
                // The divider gets no model and no callback, only the composer.
                composer.U(1093021569)
                TableDividerItemView(
                    null,
                    composer,
                    0,
                    1,
                )
                composer.O()
            }

            is TableHeaderIndicatorsItemUIModel -> {
                // Header indicator rows and results rows are both given this renderer's single
                // tableSyncScrollState. Every table row drawn through this renderer therefore
                // receives the same ScrollState instance, and replacing it in one branch but not
                // the other would split them.
                composer.U(1093024133)
                TableHeaderIndicatorsItemView(
                    null,
                    item,
                    tableSyncScrollState,
                    composer,
                    0,
                    1,
                )
                composer.O()
            }

            is TableResultsItemUiModel -> {
                // Results rows get three things besides the item: resultsPainters, the shared
                // scroll state, and onTagClick.
                composer.U(1093030672)
                TableResultsItemView(
                    null,
                    item,
                    resultsPainters,
                    tableSyncScrollState,
                    onTagClick,
                    composer,
                    0,
                    1,
                )
                composer.O()
            }

            is TableFullButtonUiModel -> {
                // The full-table button uses onFullTableClick, which takes no argument. The action
                // button branch below passes no callback at all.
                composer.U(1093040252)
                TableFullButton(
                    null,
                    onFullTableClick,
                    composer,
                    0,
                    1,
                )
                composer.O()
            }

            is TableActionButtonUiModel -> {
                composer.U(1093043498)
                TableActionButtonNotImplemented(
                    null,
                    composer,
                    0,
                    1,
                )
                composer.O()
            }

            is MatchBroadcastUiModel -> {
                // The broadcasts widget gets the item and onShowAllBroadcastClick, which takes no
                // argument.
                composer.U(1093046220)
                MatchBroadcastsWidget(
                    null,
                    item,
                    onShowAllBroadcastClick,
                    composer,
                    0,
                    1,
                )
                composer.O()
            }

            is MatchColoredSpacerUiModel -> {
                // This spacer starts from a bare Modifier rather than the renderer's modifier. It
                // is sized by SizeKt.h and then SizeKt.i with item.height as Dp, and
                // withBackground paints item.backgroundColor last in the chain.
                composer.U(1093052992)
                val fullWidthModifier = SizeKt.h(Modifier, 0.0f, 1, null)
                q0.a(
                    SizeKt.i(fullWidthModifier, Dp(item.height))
                        .withBackground(item.backgroundColor),
                    composer,
                    0,
                )
                composer.O()
            }

            is SquadViewTypeUiModel -> {
                // Squad rows split their callbacks. The view-type, group-header and team-line rows
                // each get their own. The formations and line-up items share onSquadPlayerClick,
                // and the line-up item adds onSquadCoachClick. The types, formation-line and title
                // rows take none.
                composer.U(1093062417)
                MatchSquadViewTypeItemView(
                    item,
                    onSquadViewTypeClick,
                    composer,
                    0,
                )
                composer.O()
            }

            is SquadTypesUiModel -> {
                composer.U(1093069550)
                MatchSquadTypesItemView(
                    item,
                    composer,
                    0,
                )
                composer.O()
            }

            is SquadLineUpGroupUiModel -> {
                composer.U(1093074620)
                MatchSquadLineUpGroupLineView(
                    item,
                    onSquadGroupHeaderClick,
                    composer,
                    0,
                )
                composer.O()
            }

            is SquadLineUpTeamUiModel -> {
                composer.U(1093081901)
                MatchSquadLineUpTeamLineView(
                    item,
                    onSquadTeamClick,
                    composer,
                    0,
                )
                composer.O()
            }

            is SquadFormationsUiModel -> {
                composer.U(1093088522)
                MatchSquadFormationsItemView(
                    item,
                    onSquadPlayerClick,
                    composer,
                    0,
                )
                composer.O()
            }

            is SquadLineUpUiModel -> {
                composer.U(1093095185)
                MatchSquadLineUpItemView(
                    item,
                    onSquadPlayerClick,
                    onSquadCoachClick,
                    composer,
                    0,
                )
                composer.O()
            }

            is SquadLineUpFormationUiModel -> {
                composer.U(1093103939)
                MatchSquadFormationsLineView(
                    item,
                    composer,
                    0,
                )
                composer.O()
            }

            is SquadTitleUiModel -> {
                composer.U(1093108621)
                MatchSquadTitleHeaderItemView(
                    item,
                    composer,
                    0,
                )
                composer.O()
            }

            is MatchBannerAdUiModel -> {
                // Match banner ad rows pass the same "Match Home" label as the header banner ad
                // entry, and 384 as the value after the composer.
                composer.U(1093113168)
                MatchBannerAdView(
                    null,
                    item,
                    "Match Home",
                    composer,
                    384,
                    1,
                )
                composer.O()
            }

            is MatchBettingOddsUiModel -> {
                // The betting odds branch is the only one that passes
                // MatchBettingOddsUiModel.stable as the last argument instead of a literal.
                composer.U(1093118851)
                MatchBettingOddsWidget(
                    item,
                    composer,
                    MatchBettingOddsUiModel.stable,
                )
                composer.O()
            }

            is MatchFactoidsUiModel -> {
                composer.U(1093122963)
                MatchFactoidsWidget(
                    item,
                    composer,
                    0,
                )
                composer.O()
            }

            is MatchTeamMoreContentUiModel -> {
                // Team more-content rows route taps to onTeamMoreContentClick, while common feed
                // content rows below take no callback.
                composer.U(1093125973)
                MatchFeedContentItemView(
                    item,
                    onTeamMoreContentClick,
                    composer,
                    0,
                )
                composer.O()
            }

            is MatchContentFeedUiModel -> {
                composer.U(1093132920)
                MatchFeedContentCommonItemView(
                    item,
                    composer,
                    0,
                )
                composer.O()
            }

            is NewsFeedItemUiModel -> {
                // News rows take two callbacks, for the item and its comments. Post rows take
                // seven, and of those onPostReportClick alone carries a second, Boolean argument.
                composer.U(1093135859)
                NewsFeedItemView(
                    item,
                    onNewsClick,
                    onNewsCommentsClick,
                    composer,
                    0,
                )
                composer.O()
            }

            is PostFeedItemUiModel -> {
                composer.U(1093143917)
                PostFeedItemView(
                    item,
                    onPostClick,
                    onPostCommentsClick,
                    onPostEditClick,
                    onPostDeleteClick,
                    onPostReportClick,
                    onPostAdminMenuClick,
                    onPostBlogClick,
                    composer,
                    0,
                )
                composer.O()
            }

            else -> {
                // The else branch still calls U and then O before throwing. Its message names the
                // item's Kotlin class, so the exception shows which type reached the list without
                // a branch.
                composer.U(-471752884)
                composer.O()
                throw UnsupportedOperationException(
                    "Unknown item type " + (item as Any).javaClass.kotlin +
                        " in MatchScreen LazyList",
                )
            }
        }
        // This closes the trace section opened before the when, under the same check.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    // Implements the four-argument function type so an instance can be passed as item content. It
    // only forwards to renderItem, keeping the same argument order.
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int): Unit =
        renderItem(p1, p2, p3, p4)
}
