/*
 * Gets strings by resource id through an interface; the Android implementation forwards to
 * Resources.getString, which throws Resources.NotFoundException for an unknown id.
 */
package com.valvorix.common.common_utils.resource_manager

import android.content.res.Resources
import androidx.annotation.StringRes

interface ResourceManager {
    fun getString(@StringRes id: Int): String
}

/** The program's ResourceManager, over the context's resources. */
class AndroidResourceManager(private val resources: Resources) : ResourceManager {
    override fun getString(@StringRes id: Int): String = resources.getString(id)
}
