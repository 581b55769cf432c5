/*
 * Renders one match-broadcast event as a rounded card whose layout depends on the subtype of
 * MatchBroadcastMatchEventUIModel. MatchBroadcastMatchEventView is the public entry point, and it
 * dispatches to private composables for cards, goals, substitutions, penalty shootout kicks and
 * common events. The card, goal, kick and substitution layouts share one structure: a header row
 * with an event drawable, the time text, a weighted spacer and a TeamIcon, then a 10.dp gap and a
 * row or flow for the player. PlayerIcon and TeamIcon load remote images through Coil with the
 * same placeholder drawable. No state is held here, and everything shown is read from the model
 * passed in.
 */
package com.valvorix.features.match.feature_match_broadcast.presentation.screen.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import com.valvorix.common.common_resources.R
import com.valvorix.common.common_ui.presentation.compose.common.HorizontalSpacer
import com.valvorix.common.common_ui.presentation.compose.extensions.dpToPx
import com.valvorix.common.common_ui.presentation.compose.themeColor
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchBroadcastMatchEventUIModel
import compose.AppColors
import compose.AppTypography

/**
 * The caller's modifier goes unchanged to whichever composable is chosen, so it applies to the
 * outer background box of that event card.
 */
@Composable
fun MatchBroadcastMatchEventView(
    modifier: Modifier = Modifier,
    model: MatchBroadcastMatchEventUIModel
) {
    // Any subtype that none of these branches matches falls into the empty else and emits nothing,
    // so that event takes no space. CommonEvent is the one branch that unpacks the model and
    // passes only its icon and title.
    when (model) {
        is MatchBroadcastMatchEventUIModel.Card -> MatchEventCard(
            modifier = modifier,
            model = model
        )

        is MatchBroadcastMatchEventUIModel.Goal -> MatchEventGoal(
            modifier = modifier,
            model = model
        )

        is MatchBroadcastMatchEventUIModel.Substitution -> MatchEventSubstitution(
            modifier = modifier,
            model = model
        )

        is MatchBroadcastMatchEventUIModel.PenaltyShootoutKick -> MatchEventPenaltyShootoutKick(
            modifier = modifier,
            model = model
        )

        is MatchBroadcastMatchEventUIModel.CommonEvent -> MatchCommonEvent(
            modifier = modifier,
            iconId = model.icon,
            title = model.title
        )

        else -> {}
    }
}

/**
 * This is the only event layout that is a single row, with no player line and no team icon.
 */
@Composable
private fun MatchCommonEvent(
    modifier: Modifier = Modifier,
    @DrawableRes iconId: Int,
    title: String
) {
    // Unlike the other cards, this one applies fillMaxWidth itself, so it spans its parent even
    // when the caller's modifier does not. The background comes before the padding, so the 8.dp
    // padding falls inside the rounded background.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color = themeColor(AppColors.cardBackground), shape = RoundedCornerShape(8.dp))
            .padding(8.dp),
    ) {
        // iconId must be a drawable resource id, since painterResource loads it directly. A null
        // contentDescription keeps the image out of accessibility announcements.
        Image(
            painter = painterResource(id = iconId),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
        )
        HorizontalSpacer(5.dp)
        Text(
            text = title,
            modifier = Modifier,
            color = themeColor(AppColors.primaryText),
            style = AppTypography.headerText
        )
    }
}

/**
 * Shows a booking: the card drawable and time sit on the first row, and the booked player sits on
 * the second.
 */
@Composable
private fun MatchEventCard(
    modifier: Modifier = Modifier,
    model: MatchBroadcastMatchEventUIModel.Card
) {
    Column(
        modifier = modifier
            .background(color = themeColor(AppColors.cardBackground), shape = RoundedCornerShape(8.dp))
            .padding(8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(
                    id = when (model.cardType) {
                        MatchBroadcastMatchEventUIModel.Card.Type.RED -> R.drawable.v1
                        MatchBroadcastMatchEventUIModel.Card.Type.RED_AFTER_YELLOW -> R.drawable.t1
                        MatchBroadcastMatchEventUIModel.Card.Type.YELLOW -> R.drawable.R1
                    }
                ),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
            HorizontalSpacer(5.dp)
            // The 2.dp vertical padding matches the vertical padding of the goal's time chip, so
            // the time text in each header has the same padded height.
            Text(
                text = model.time,
                color = themeColor(AppColors.primaryText),
                modifier = Modifier.padding(vertical = 2.dp),
                style = AppTypography.headerText
            )
            // Pushes the team icon to the end of the row
            Spacer(modifier = Modifier.weight(1f))
            TeamIcon(url = model.teamIcon)
        }
        // A fixed 10.dp gap separates the header row from the player row, and every event card
        // except the common event uses this gap.
        Spacer(modifier = Modifier.height(10.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            PlayerIcon(url = model.playerIcon)
            HorizontalSpacer(5.dp)
            Text(
                text = model.playerName,
                modifier = Modifier,
                color = themeColor(AppColors.primaryText),
                style = AppTypography.bodyText
            )
        }
    }
}

/**
 * Shows a goal, with a tintable goal drawable, a highlighted time and a score beside the scorer's
 * name.
 */
@Composable
private fun MatchEventGoal(
    modifier: Modifier = Modifier,
    model: MatchBroadcastMatchEventUIModel.Goal
) {
    Column(
        modifier = modifier
            .background(color = themeColor(AppColors.cardBackground), shape = RoundedCornerShape(8.dp))
            .padding(8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // When isIconTinted is true, the E0 drawable is recoloured with goalIconTint. When it
            // is false, a null filter draws the drawable in its own colours.
            val colorFilter = if (model.isIconTinted) {
                ColorFilter.tint(themeColor(AppColors.goalIconTint))
            } else {
                null
            }
            Image(
                painter = painterResource(id = R.drawable.E0),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                colorFilter = colorFilter
            )
            HorizontalSpacer(5.dp)
            // The time is drawn as a chip. The background is applied before the padding, so the
            // 6.dp horizontal and 2.dp vertical padding lie inside the rounded goalTimeBackground.
            Text(
                text = model.time,
                modifier = Modifier
                    .background(
                        color = themeColor(AppColors.goalTimeBackground),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                color = themeColor(AppColors.goalTimeText),
                style = AppTypography.headerText
            )
            Spacer(modifier = Modifier.weight(1f))
            TeamIcon(url = model.teamIcon)
        }
        Spacer(modifier = Modifier.height(10.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            PlayerIcon(url = model.playerIcon)
            HorizontalSpacer(5.dp)
            Text(
                text = model.playerName,
                color = themeColor(AppColors.primaryText),
                style = AppTypography.bodyText
            )
            // This spacer comes before the branch, so both score variants get the same 5.dp gap
            // after the player name.
            HorizontalSpacer(5.dp)
            // Exactly one score string is shown. It is penaltyShootoutScore when isPenaltyShootout
            // is true and score otherwise, and both use the same colour and style.
            if (model.isPenaltyShootout) {
                Text(
                    text = model.penaltyShootoutScore,
                    color = themeColor(AppColors.scoreText),
                    style = AppTypography.bodyText
                )
            } else {
                Text(
                    text = model.score,
                    color = themeColor(AppColors.scoreText),
                    style = AppTypography.bodyText
                )
            }
        }
    }
}

/**
 * Shows one kick in a penalty shootout, with the same layout as a card event except for how the
 * header drawable is chosen.
 */
@Composable
private fun MatchEventPenaltyShootoutKick(
    modifier: Modifier = Modifier,
    model: MatchBroadcastMatchEventUIModel.PenaltyShootoutKick,
) {
    Column(
        modifier = modifier
            .background(color = themeColor(AppColors.cardBackground), shape = RoundedCornerShape(8.dp))
            .padding(8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // isKicked picks between two drawables, z1 when true and Z0 when false, and nothing
            // else in the layout depends on the flag.
            Image(
                painter = painterResource(id = if (model.isKicked) R.drawable.z1 else R.drawable.Z0),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
            HorizontalSpacer(5.dp)
            Text(
                text = model.time,
                color = themeColor(AppColors.primaryText),
                modifier = Modifier.padding(vertical = 2.dp),
                style = AppTypography.headerText
            )
            Spacer(modifier = Modifier.weight(1f))
            TeamIcon(url = model.teamIcon)
        }
        Spacer(modifier = Modifier.height(10.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            PlayerIcon(url = model.playerIcon)
            HorizontalSpacer(5.dp)
            Text(
                text = model.playerName,
                color = themeColor(AppColors.primaryText),
                style = AppTypography.bodyText
            )
            HorizontalSpacer(5.dp)
        }
    }
}

/**
 * FlowRow is part of ExperimentalLayoutApi, so this opt-in is required for the substitution layout
 * to compile.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun MatchEventSubstitution(
    modifier: Modifier = Modifier,
    model: MatchBroadcastMatchEventUIModel.Substitution
) {
    Column(
        modifier = modifier
            .background(color = themeColor(AppColors.cardBackground), shape = RoundedCornerShape(8.dp))
            .padding(8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = R.drawable.H1),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
            HorizontalSpacer(5.dp)
            Text(
                text = model.time,
                color = themeColor(AppColors.primaryText),
                modifier = Modifier.padding(vertical = 2.dp),
                style = AppTypography.headerText
            )
            Spacer(modifier = Modifier.weight(1f))
            TeamIcon(url = model.teamIcon)
        }
        Spacer(modifier = Modifier.height(10.dp))
        // FlowRow places its three children, the first player group, the separator box and the
        // additional player group, left to right. It wraps them onto further lines when the card
        // is too narrow. Each child is its own Row or Box, so an icon is never split from its
        // name.
        FlowRow {
            Row(verticalAlignment = Alignment.CenterVertically) {
                PlayerIcon(url = model.playerIcon)
                HorizontalSpacer(2.dp)
                Text(
                    text = model.playerName,
                    modifier = Modifier,
                    color = themeColor(AppColors.primaryText),
                    style = AppTypography.bodyText
                )
            }
            // The box is 24.dp tall, the same size as PlayerIcon, and centres its content. This
            // keeps the G drawable vertically aligned with the player rows around it, while
            // wrapContentWidth sizes the box to the drawable.
            Box(
                modifier = Modifier
                    .height(24.dp)
                    .wrapContentWidth()
                    .padding(horizontal = 2.dp),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.G),
                    contentDescription = null
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                PlayerIcon(url = model.additionalPlayerIcon)
                HorizontalSpacer(2.dp)
                Text(
                    text = model.additionalPlayerName,
                    modifier = Modifier,
                    color = themeColor(AppColors.primaryText),
                    style = AppTypography.bodyText
                )
            }
        }
    }
}

/**
 * The circular avatar is built by modifier order: a 24.dp circle of playerIconBackground, then
 * 2.dp padding, then a circular clip. The image is therefore cropped into a 20.dp circle inside a
 * 2.dp coloured ring.
 */
@Composable
private fun PlayerIcon(
    modifier: Modifier = Modifier,
    url: String
) {
    // The request asks Coil for the pixel size of the 24.dp box via dpToPx, so the image is
    // decoded at display size. The g1 placeholder shows until the image loads.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(url)
            .size(Size(dpToPx(24.dp), dpToPx(24.dp)))
            .placeholder(R.drawable.g1)
            .build(),
        contentDescription = "",
        modifier = modifier
            .size(24.dp)
            .background(color = themeColor(AppColors.playerIconBackground), shape = CircleShape)
            .padding(2.dp)
            .clip(CircleShape),
        contentScale = ContentScale.Crop
    )
}

/**
 * Unlike PlayerIcon, TeamIcon has no background or clip. The image is cropped to a 20.dp square
 * and keeps whatever shape its own pixels have.
 */
@Composable
private fun TeamIcon(
    modifier: Modifier = Modifier,
    url: String
) {
    // The request size is converted from the same 20.dp used by the size modifier, so the decode
    // size matches the drawn size. Changing one without the other makes Coil decode at a different
    // resolution than is shown.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(url)
            .size(Size(dpToPx(20.dp), dpToPx(20.dp)))
            .placeholder(R.drawable.g1)
            .build(),
        contentDescription = "",
        modifier = modifier.size(20.dp),
        contentScale = ContentScale.Crop
    )
}
