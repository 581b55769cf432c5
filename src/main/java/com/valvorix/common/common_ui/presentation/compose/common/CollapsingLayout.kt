/*
 * Lays a navigation bar above scrolling content and shrinks the bar by taking each vertical scroll
 * before the content sees it. onPreScroll moves a shared collapsed offset within 0 to the bar's
 * height and consumes exactly what it used. The measure block reads the same offset to slide the
 * bar up and give the content the freed height. The offset starts from the passed state, lives
 * here afterwards, and is reported back only from onPostFling, so a caller can keep it and pass it
 * in again later.
 */
package com.valvorix.common.common_ui.presentation.compose.common

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Velocity
import kotlin.math.roundToInt

enum class CollapsingBehaviour {
    /** Every vertical scroll of the content moves the bar first, up or down, wherever the list is. */
    COLLAPSE_ON_SCROLL_ALWAYS,
}

/** How far the navigation bar is collapsed, in px: 0 shows it whole. */
data class CollapsingLayoutState(val collapsedHeight: Float = 0f)

/**
 * A navigation bar above [content] that collapses as the content scrolls. It starts from
 * [collapsingLayoutState] and reports the collapse to [onCollapsingLayoutStateUpdates] when a scroll ends.
 */
@Composable
fun CollapsingLayout(
    collapsingBehaviour: CollapsingBehaviour,
    navigationBar: @Composable () -> Unit,
    content: @Composable () -> Unit,
    collapsingLayoutState: CollapsingLayoutState,
    onCollapsingLayoutStateUpdates: (CollapsingLayoutState) -> Unit,
    modifier: Modifier = Modifier,
) {
    /**
     * Height of the bar wrapper, 0 until the first size callback, so nothing collapses before the
     * bar has been laid out.
     */
    var barHeight by remember { mutableIntStateOf(0) }
    /**
     * Seeded once from the argument; later changes to collapsingLayoutState are ignored while this
     * stays in composition.
     */
    var collapsed by remember { mutableFloatStateOf(collapsingLayoutState.collapsedHeight) }
    /**
     * Lets the remembered connection call the latest callback without being rebuilt.
     */
    val onUpdates by rememberUpdatedState(onCollapsingLayoutStateUpdates)
    /**
     * Rebuilt only when the behaviour changes; it reads barHeight and collapsed through their
     * state objects, so it always sees current values.
     */
    val connection = remember(collapsingBehaviour) {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // Example with a 120 px bar: collapsed 0 and available.y -30 gives next 30 and
                // returns -30, so the bar takes the whole upward scroll. Collapsed 110 with -30
                // clamps next to 120 and consumes -10, leaving -20 for the content. Collapsed 30
                // with +50 clamps to 0 and consumes 30.
                val next = (collapsed - available.y).coerceIn(0f, barHeight.toFloat())
                val consumed = collapsed - next
                collapsed = next
                return Offset(0f, consumed)
            }

            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                // Sends the current offset after each fling has settled; plain drags that end
                // without a fling callback report nothing.
                onUpdates(CollapsingLayoutState(collapsed))
                return Velocity.Zero
            }
        }
    }
    Layout(
        content = {
            Box(Modifier.onSizeChanged { barHeight = it.height }) { navigationBar() }
            Box { content() }
        },
        modifier = modifier.nestedScroll(connection).clipToBounds(),
    ) { measurables, constraints ->
        val bar = measurables[0].measure(constraints.copy(minHeight = 0))
        // Example: a 120 px bar collapsed by 30 gives top 90; the bar is placed at -30 and the
        // content gets maxHeight - 90.
        val top = (bar.height - collapsed.roundToInt()).coerceIn(0, constraints.maxHeight)
        val height = constraints.maxHeight - top
        val body = measurables[1].measure(constraints.copy(minHeight = height, maxHeight = height))
        layout(constraints.maxWidth, constraints.maxHeight) {
            // A negative y hides the collapsed part above the layout, and clipToBounds stops it
            // drawing over whatever sits above.
            bar.place(0, top - bar.height)
            body.place(0, top)
        }
    }
}
