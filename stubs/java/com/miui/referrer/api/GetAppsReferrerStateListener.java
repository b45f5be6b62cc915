/* Stand-in (stubs/): AppsFlyer's code names this interface, which no registry serves; Java's verifier needs it. */
package com.miui.referrer.api;

/**
 * Declares no methods here, unlike the library's interface, which has setup-finished and
 * disconnect callbacks.
 */
public interface GetAppsReferrerStateListener {
}
