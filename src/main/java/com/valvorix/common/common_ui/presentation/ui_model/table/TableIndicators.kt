/*
 * Enums for a table row's recent results and for its change of position.
 */
package com.valvorix.common.common_ui.presentation.ui_model.table

object MatchResultIndicatorUIModel {
    enum class Type { WIN, DRAW, LOSE }
}

enum class TablePositionDiffIndicatorType { UP, DOWN, STAYED }
