package com.valvorix.common.common_models.domain

import kotlinx.serialization.Serializable

/** A match's id, as the backend gives it in a link from one match to another. */
@Serializable
@JvmInline
value class MatchDetailsId(val id: String)
