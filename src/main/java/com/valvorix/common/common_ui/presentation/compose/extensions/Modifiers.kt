/*
 * Modifiers for the shared block look: a card background clipped to the corners a
 * BackgroundMainType rounds, a click clipped to the same shape, and an alpha pulse for loading
 * skeletons. There is also a conditional step for modifier chains and a gesture watcher that lets
 * a horizontally scrolling row give way to its paged parent. The many one-line names delegate to
 * mainBackground, clickableWithBackground or shimmer.
 */
package com.valvorix.common.common_ui.presentation.compose.extensions

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.valvorix.common.common_ui.presentation.compose.AppColors
import com.valvorix.common.common_ui.presentation.compose.themeColor
import com.valvorix.common.common_ui.presentation.ui_model.BackgroundMainType

private val corner = 12.dp

/**
 * Every corner a type rounds uses the same 12 dp, so a TOP_ROUNDED block stacked on a
 * BOTTOM_ROUNDED one has the outline of a single ROUNDED block.
 */
private val BackgroundMainType.shape: Shape
    get() = when (this) {
        BackgroundMainType.ROUNDED -> RoundedCornerShape(corner)
        BackgroundMainType.TOP_ROUNDED -> RoundedCornerShape(topStart = corner, topEnd = corner)
        BackgroundMainType.BOTTOM_ROUNDED -> RoundedCornerShape(bottomStart = corner, bottomEnd = corner)
    }

// The card background of a block, with the corners its type rounds.
fun Modifier.mainBackground(type: BackgroundMainType): Modifier = composed {
    // composed lets the modifier read the theme colour, which needs composition. The clip also
    // cuts off children drawn past the rounded corners, not only the background.
    clip(type.shape).background(themeColor(AppColors.cardBackground), type.shape)
}

fun Modifier.backgroundMain(type: BackgroundMainType): Modifier = mainBackground(type)

fun Modifier.backgroundByType(type: BackgroundMainType): Modifier = mainBackground(type)

fun Modifier.backgroundContainer(type: BackgroundMainType): Modifier = mainBackground(type)

fun Modifier.background(backgroundMainType: BackgroundMainType): Modifier = mainBackground(backgroundMainType)

fun Modifier.clipRoundedBackground(type: BackgroundMainType): Modifier = mainBackground(type)

// A click whose ripple is clipped to the block's shape.
fun Modifier.clickableWithBackground(
    backgroundMainType: BackgroundMainType? = null,
    shape: Shape? = null,
    onClick: () -> Unit,
): Modifier = clip(shape ?: backgroundMainType?.shape ?: RectangleShape).clickable(onClick = onClick)

/**
 * The shape is chosen as the explicit shape first, then the type's shape, then a rectangle; this
 * overload always ends up with the type's shape.
 */
fun Modifier.clickable(backgroundMainType: BackgroundMainType, onClick: () -> Unit): Modifier =
    clickableWithBackground(backgroundMainType = backgroundMainType, onClick = onClick)

// Pulses the content's alpha while a skeleton is shown.
fun Modifier.shimmer(): Modifier = composed {
    val alpha by rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = 1f,
        targetValue = 0.4f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 800), RepeatMode.Reverse),
        label = "shimmerAlpha",
    )
    // The animated value is read inside the layer block, so each frame updates only the layer
    // instead of recomposing. The alpha goes from 1 to 0.4 over 800 ms, then back, without end.
    graphicsLayer { this.alpha = alpha }
}

fun Modifier.shimmerEffect(): Modifier = shimmer()

/**
 * Keeps a chain unbroken: with condition false the receiver comes back unchanged, as in
 * Modifier.optional(selected) { border(...) }.
 */
inline fun Modifier.optional(condition: Boolean, block: Modifier.() -> Modifier): Modifier =
    if (condition) block() else this

// A horizontal row inside a horizontally paged screen: when the row is at its edge and the drag
// goes past it, the row stops scrolling so the drag goes on to the parent; it scrolls again on release.
fun Modifier.nestedHorizontalScroll(state: ScrollState, isScrollingEnabled: MutableState<Boolean>): Modifier =
    pointerInput(state) {
        awaitEachGesture {
            // The Initial pass sees each event before the row's own scroll handling, and
            // requireUnconsumed false keeps the gesture tracked even after a child has consumed
            // the press. Nothing here consumes events.
            val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
            var x = down.position.x
            while (true) {
                val change = awaitPointerEvent(PointerEventPass.Initial).changes.firstOrNull { it.id == down.id }
                // Only the first pointer is followed; the loop ends when it lifts or is missing
                // from an event.
                if (change == null || !change.pressed) break
                val dx = change.position.x - x
                x = change.position.x
                // A drag to the right while the row is at its start, or to the left while it is at
                // its end, turns scrolling off; for example, dx = 5 px with canScrollBackward
                // false. Scrolling is not turned back on within the same gesture.
                if (dx > 0 && !state.canScrollBackward || dx < 0 && !state.canScrollForward) {
                    isScrollingEnabled.value = false
                }
            }
            isScrollingEnabled.value = true
        }
    }
