/* Stand-in for the TopOn (AnyThink) SDK (com.anythink; not served here). Only the members the program calls. */
package com.anythink.core.api;

/** What a network asks the app to confirm before a download. */
public class ATNetworkConfirmInfo {
}
