/* Stand-in for the TopOn (AnyThink) SDK (com.anythink; not served here). Only the members the program calls. */
package com.anythink.core.api;

/** Why a load failed: a code (text) and a description. */
public class AdError {
    protected final String code;
    protected final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "code[ " + code + " ],desc[ " + desc + " ]";
    }
}
