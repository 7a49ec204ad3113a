/* kotlin-stdlib's internal class of a regex match's group values (MatcherMatchResult.groupValues), under R8's
   name, which the merged app.ads.HttpConnection builds for its own match; the stdlib's class is not public. */
package kotlin.text;

import java.util.AbstractList;

/** A match's group values by index; a group that took no part in the match is the empty string. */
public final class e_2 extends AbstractList<String> {
    private final java.util.regex.MatchResult result;

    /** owner is the match, which is also a java.util.regex.MatchResult. */
    public e_2(MatchResult owner) {
        this.result = (java.util.regex.MatchResult) owner;
    }

    @Override
    public int size() {
        return result.groupCount() + 1;
    }

    @Override
    public String get(int index) {
        String value = result.group(index);
        return value != null ? value : "";
    }
}
