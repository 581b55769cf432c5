/*
 * Six match tab kinds; their ordinals follow declaration order, so reordering shifts any
 * ordinal-based index.
 */
package com.valvorix.common.common_models.domain.match_new

enum class MatchTab {
    MAIN,
    CHAT,
    STATISTICS,
    SQUAD,
    TABLE,
    BROADCAST,
}
