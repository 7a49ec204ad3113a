/* Stand-in for the TopOn (AnyThink) SDK (com.anythink; not served here). Only the members the program calls. */
package com.anythink.core.common.h;

/** A network adapter's unit group (the program reads its price by reflection, which finds none here). */
public class bt {
}
