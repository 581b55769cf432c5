/*
 * Maps named colour tokens to Android colour resource ids and resolves them to Compose Colors
 * during composition. Tokens are plain Ints, so several names can share one resource, and every
 * lookup helper ends in themeColor, which calls colorResource and so follows the current
 * configuration's resources. AppTheme and AppThemeColors group a few tokens and the typography
 * behind one object.
 */
package com.valvorix.common.common_ui.presentation.compose

import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.valvorix.R
import compose.AppTypography

// Colour tokens are colour resource ids; the lookups below turn a token into its Color.
object AppColors {
    /**
     * Several names point at the same resource: accent, controlCommonDefault, primary and
     * refreshIndicator all change when R.color.accent changes.
     */
    val accent = R.color.accent
    val backgroundCard = R.color.card_background
    val backgroundMain = R.color.screen_background
    val cardBackground = R.color.card_background
    val controlCommonDefault = R.color.accent
    val emptyMessageText = R.color.text_secondary
    val favorite = R.color.favorite
    val goalIconTint = R.color.goal
    val goalTimeBackground = R.color.goal
    val goalTimeText = R.color.on_accent
    val itemTitleText = R.color.text_primary
    val labelText = R.color.text_primary
    val neutralHigh = R.color.neutral
    val onAccent = R.color.on_accent
    val placeholder = R.color.neutral
    val playerIconBackground = R.color.skeleton
    val primary = R.color.accent
    val primaryText = R.color.text_primary
    val refreshIndicator = R.color.accent
    val scoreText = R.color.text_primary
    val searchFieldBackground = R.color.field_background
    val searchHintText = R.color.text_secondary
    val skeleton = R.color.skeleton
    val skeletonAccent = R.color.neutral
    val textPrimary = R.color.text_primary
    val textSecondary = R.color.text_secondary
    val titleText = R.color.text_primary
}

object AppTheme {
    val buttonPrimary = R.color.accent
    val colors = AppThemeColors
    val typography = AppTypography
}

object AppThemeColors {
    /**
     * A composable getter, so it resolves on each read and can only be read inside composition.
     */
    val background1: Color @Composable get() = themeColor(AppColors.cardBackground)
}

@Composable
fun themeColor(@ColorRes token: Int): Color = androidx.compose.ui.res.colorResource(token)

@Composable
fun themedColor(@ColorRes token: Int): Color = themeColor(token)

@Composable
fun appColor(@ColorRes token: Int): Color = themeColor(token)

@Composable
fun Int.toColor(): Color = themeColor(this)

@Composable
fun Int.colorResource(): Color = themeColor(this)

/**
 * Returns the token unchanged, because tokens already are colour resource ids.
 */
@ColorRes
fun themeColorRes(@ColorRes token: Int): Int = token
