/*
 * Small Compose helpers for converting dp to whole pixels at the current density, getting the
 * default fling behaviour, and running a callback when the lifecycle stops. Every other name in
 * the file delegates to one of these three.
 */
package com.valvorix.common.common_ui.presentation.compose.extensions

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

/**
 * roundToPx rounds the scaled value to the nearest pixel, so 10 dp at density 2.75 gives 27.5,
 * which becomes 28.
 */
@Composable
fun dpToPx(dp: Dp): Int = with(LocalDensity.current) { dp.roundToPx() }

@Composable
fun Dp.getPxFromDp(): Int = dpToPx(this)

@Composable
fun Dp.toPixels(): Int = dpToPx(this)

@Composable
fun rememberFlingBehavior(): FlingBehavior = ScrollableDefaults.flingBehavior()

@Composable
fun rememberCustomFlingBehavior(): FlingBehavior = rememberFlingBehavior()

@Composable
fun rememberListFlingBehavior(): FlingBehavior = rememberFlingBehavior()

// Runs onStop each time the screen's lifecycle stops.
@Composable
fun LifecycleEffect(onStop: () -> Unit) = LifecycleEventEffect(Lifecycle.Event.ON_STOP, onEvent = onStop)

@Composable
fun OnLifecycleEvent(onStop: () -> Unit) = LifecycleEffect(onStop)

@Composable
fun LifecycleEventOnStop(onStop: () -> Unit) = LifecycleEffect(onStop)
