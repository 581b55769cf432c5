/*
 * Gives every list item a string id, the one member a screen can rely on across item types.
 */
package com.valvorix.common.common_models.domain

// Base of every list item. Not sealed: the items live in many packages, so each screen
// registers its subclasses in its own polymorphic serializers module ("type" discriminator).
interface MatchListItem {
    val id: String
}
