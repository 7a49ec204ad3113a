/* Stand-in for the TopOn (AnyThink) SDK (com.anythink; not served here). Only the members the program calls. */
package com.anythink.splashad.api;

/** What a splash placement reports (the stand-in's splash never fills, so it reports nothing). */
public interface ATSplashAdListener {
}
