/* Stand-in for the TopOn (AnyThink) SDK (com.anythink; not served here). Only the members the program calls. */
package com.anythink.nativead.api;

/** A loaded native ad; the stand-in placements never hand one out. */
public class NativeAd {
}
