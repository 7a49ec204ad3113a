/* Stand-in for the TopOn (AnyThink) SDK (com.anythink; not served here). Only the members the program calls. */
package com.anythink.core.api;

/** Why TopOn could not load or show an ad: its code and description. */
public class AdError {
    protected String code = "";
    protected String desc = "";

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
