/*
 * Shared Compose building blocks: spacers, an accent button, and full-screen error, empty and
 * notification views, all styled through colour tokens and AppTypography. Many functions are thin
 * aliases that forward to one implementation, so a visual change belongs in SpacerView,
 * CommonErrorView, CommonEmptyTextView or CommonViewNotification. The error view comes plain or
 * wrapped in a LazyColumn, and the notification banner reads an untyped State value to decide
 * whether it shows and what it says.
 */
package com.valvorix.common.common_ui.presentation.compose.common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valvorix.R
import com.valvorix.common.common_ui.presentation.compose.AppColors
import com.valvorix.common.common_ui.presentation.compose.themeColor
import compose.AppTypography
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

@Composable
fun SpacerView(height: Dp, modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.height(height))
}

@Composable
fun VerticalSpacer(height: Dp) = SpacerView(height)

@Composable
fun Space(height: Dp) = SpacerView(height)

@Composable
fun HorizontalSpacer(width: Dp) {
    Spacer(modifier = Modifier.width(width))
}

@Composable
fun BaseButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = themeColor(AppColors.accent),
            contentColor = themeColor(R.color.on_accent),
        ),
    ) {
        Text(text = text, style = AppTypography.headerText)
    }
}

// Full-screen error: a message and a retry button.
@Composable
fun CommonErrorView(modifier: Modifier = Modifier, onButtonTryAgainClick: () -> Unit) {
    Column(
        modifier = modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.error_message),
            color = themeColor(AppColors.textPrimary),
            style = AppTypography.bodyText,
            textAlign = TextAlign.Center,
        )
        BaseButton(text = stringResource(R.string.try_again), onClick = onButtonTryAgainClick)
    }
}

@Composable
fun ErrorView(onClick: () -> Unit) = CommonErrorView(onButtonTryAgainClick = onClick)

@Composable
fun ErrorRetryView(onRetryClick: () -> Unit) = CommonErrorView(onButtonTryAgainClick = onRetryClick)

// The error view inside a scrollable list, so a pull-to-refresh around it still gets the drag.
@Composable
fun OverscrolledLazyColumnErrorView(retry: () -> Unit) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // fillParentMaxSize makes the single item as tall as the list's viewport, so the view
        // looks full-screen while the list can still be dragged.
        item { CommonErrorView(modifier = Modifier.fillParentMaxSize(), onButtonTryAgainClick = retry) }
    }
}

// Full-screen empty state: an icon above a message.
@Composable
fun CommonEmptyTextView(
    modifier: Modifier = Modifier,
    @DrawableRes imageResId: Int,
    @StringRes msgResId: Int,
) {
    Column(
        modifier = modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With a null description, screen readers skip the image and the message below carries the
        // meaning.
        Image(painter = painterResource(imageResId), contentDescription = null)
        Text(
            text = stringResource(msgResId),
            color = themeColor(AppColors.textPrimary),
            style = AppTypography.bodyText,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun EmptyStateView(@DrawableRes imageRes: Int, @StringRes textRes: Int) =
    CommonEmptyTextView(imageResId = imageRes, msgResId = textRes)

@Composable
fun EmptyView(@DrawableRes icon: Int, @StringRes label: Int) = CommonEmptyTextView(imageResId = icon, msgResId = label)

// Bottom banner: shown while the state holds true or a JSON value; a JSON string is its message.
@Composable
fun CommonViewNotification(modifier: Modifier = Modifier, notificationState: State<*>) {
    val value = notificationState.value
    // Hidden for null, a Kotlin false or JsonNull; any other value shows the banner, for example
    // true, a string or a number.
    if (value == null || value == false || value == JsonNull) return
    // Only a JSON string supplies the text: JsonPrimitive("Saved") shows "Saved", while true or
    // JsonPrimitive(3) fall back to notification_done.
    val text = (value as? JsonPrimitive)?.takeIf { it.isString }?.content
    Text(
        text = text ?: stringResource(R.string.notification_done),
        modifier = modifier.background(themeColor(AppColors.textPrimary)).padding(16.dp),
        color = themeColor(R.color.on_accent),
        style = AppTypography.bodyText,
    )
}

@Composable
fun CommonNotificationBannerWithState(modifier: Modifier = Modifier, notificationState: State<*>) =
    CommonViewNotification(modifier, notificationState)
