/*
 * Gson model that carries one update time under its serialized key. Equality and the hash code
 * depend on that value alone, so two requests with the same time are equal. toString renders the
 * object as CustomConfigReq(updateTime=...).
 */
package app.ads3;

import com.google.gson.annotations.SerializedName;

import app.browser.util.StringUtils;

public final class CustomConfigRequest {
    @SerializedName("pmi3")
    private long updateTime;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomConfigRequest)) {
            return false;
        }
        return this.updateTime == ((CustomConfigRequest) obj).updateTime;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.updateTime);
    }

    @Override
    public String toString() {
        return StringUtils.appendClosing(new StringBuilder("CustomConfigReq(updateTime="), this.updateTime, ')');
    }
}
