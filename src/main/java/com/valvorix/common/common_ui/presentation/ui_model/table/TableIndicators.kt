package com.valvorix.common.common_ui.presentation.ui_model.table

import kotlinx.serialization.Serializable

@Serializable
data class MatchResultIndicatorUIModel(val type: Type) {
    enum class Type { WIN, DRAW, LOSE }
}

enum class TablePositionDiffIndicatorType { UP, DOWN, STAYED }
