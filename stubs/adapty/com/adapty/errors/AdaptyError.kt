// Stand-in for the Adapty billing SDK (no registry serves it): the error its paywall reports.
package com.adapty.errors

/**
 * Carries only a message, unlike the SDK's error, which also has an error code.
 */
class AdaptyError(message: String) : Exception(message)
