package com.valvorix.common.common_models.domain.subscriptions

/** A subscription the user pays for; [id] is its vendor product id. */
data class ActiveSubscription(val id: String)
