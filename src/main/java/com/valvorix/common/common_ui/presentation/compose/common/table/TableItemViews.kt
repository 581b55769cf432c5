/*
 * Draws the rows of a league table and of simpler ranked lists, all through one row helper and one
 * cell helper, so background, padding, text colour and single-line truncation match everywhere.
 * The results table splits each row into a fixed start and a part that scrolls sideways. The
 * header and every results row take the same ScrollState from the caller, so dragging any of them
 * moves all of them together. Form and position-change icons are looked up by enum value in the
 * painters map of ResultsPaintersUiModel.
 */
package com.valvorix.common.common_ui.presentation.compose.common.table

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.valvorix.common.common_ui.presentation.compose.themeColor
import com.valvorix.common.common_ui.presentation.ui_model.ResultsPaintersUiModel
import com.valvorix.common.common_ui.presentation.ui_model.table.TableHeaderIndicatorsItemUIModel
import com.valvorix.common.common_ui.presentation.ui_model.table.TableItemUiModel
import com.valvorix.common.common_ui.presentation.ui_model.table.TableRankItemUiModel
import com.valvorix.common.common_ui.presentation.ui_model.table.TableResultsItemUiModel
import compose.AppColors
import compose.AppTypography

// The fixed start of a row (position and team) is as wide in every row, and the header keeps room
// as wide as the rows' form icons, so the sideways-scrolled columns line up under the header's
// indicators at every offset.
private val FixedPartWidth = 160.dp
private val ValueWidth = 36.dp
/**
 * Each form icon is 16 dp plus 2 dp padding on each side, 20 dp in all, so five icons fill these
 * 100 dp.
 */
private val FormWidth = 100.dp // five form icons

/**
 * A 1 dp full-width line in the neutralHigh colour, drawn between table blocks.
 */
@Composable
fun TableDividerItemView(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(themeColor(AppColors.neutralHigh)),
    )
}

@Composable
fun TableHeaderIndicatorsItemView(
    item: TableHeaderIndicatorsItemUIModel,
    scrollState: ScrollState,
    modifier: Modifier = Modifier,
) {
    TableRow(modifier) {
        Cell(item.title, Modifier.width(FixedPartWidth), AppTypography.label, TextAlign.Start)
        Row(modifier = Modifier.horizontalScroll(scrollState)) {
            item.indicators.forEach { Cell(it, Modifier.width(ValueWidth), AppTypography.label) }
            // Empty room as wide as a results row's form icons, so the header's scrolling content
            // is as wide as a row's and both reach the same scroll end.
            Spacer(Modifier.width(FormWidth))
        }
    }
}

@Composable
fun TableResultsItemView(
    item: TableResultsItemUiModel,
    resultsDrawablesUiModel: ResultsPaintersUiModel,
    scrollState: ScrollState,
    onTagClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val painters = resultsDrawablesUiModel.resultsPainters
    TableRow(modifier) {
        // Only this fixed start takes taps: a tap on the position, arrow or name sends the row's
        // tag, while the scrolling values take none.
        Row(
            modifier = Modifier
                .width(FixedPartWidth)
                .clickable { onTagClick(item.tag) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Cell(item.position.toString(), Modifier.width(24.dp))
            // A position change with no painter in the map draws nothing and leaves no gap, so the
            // team name moves 8 dp towards the start.
            painters[item.positionDiff]?.let { Image(it, null, Modifier.size(8.dp)) }
            Cell(item.teamName, Modifier.padding(start = 8.dp), textAlign = TextAlign.Start)
        }
        Row(
            modifier = Modifier.horizontalScroll(scrollState),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Values line up with header indicators by order alone: the third value sits under the
            // third indicator because both use ValueWidth.
            item.values.forEach { Cell(it, Modifier.width(ValueWidth)) }
            Row(Modifier.width(FormWidth)) {
                // Results are drawn in list order; a result with no painter leaves no space, so
                // the later icons shift towards the start within the 100 dp.
                item.results.forEach { result ->
                    painters[result]?.let { Image(it, result.name, Modifier.padding(2.dp).size(16.dp)) }
                }
            }
        }
    }
}

@Composable
fun TableItemView(item: TableItemUiModel, modifier: Modifier = Modifier) {
    TableRow(modifier) {
        Cell(item.position.toString(), Modifier.width(24.dp))
        Cell(item.name, Modifier.weight(1f).padding(start = 8.dp), textAlign = TextAlign.Start)
        Cell(item.value, Modifier.width(ValueWidth))
    }
}

@Composable
fun TableRankItemView(item: TableRankItemUiModel, modifier: Modifier = Modifier) {
    TableRow(modifier) {
        Cell(item.rank, Modifier.width(48.dp), AppTypography.label, TextAlign.Start)
        Cell(item.title, Modifier.weight(1f), AppTypography.label, TextAlign.Start)
    }
}

@Composable
private fun TableRow(modifier: Modifier, content: @Composable RowScope.() -> Unit) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(themeColor(AppColors.cardBackground))
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

/**
 * One line only, cut with an ellipsis, so a long team name cannot widen or heighten a row and
 * break the alignment of the columns.
 */
@Composable
private fun Cell(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = AppTypography.bodyText,
    textAlign: TextAlign = TextAlign.Center,
) {
    Text(
        text = text,
        modifier = modifier,
        style = style,
        color = themeColor(AppColors.primaryText),
        textAlign = textAlign,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}
