/* kotlin-stdlib's internal class of a regex match's groups (MatcherMatchResult.groups), under R8's name, which
   the merged app.ads.HttpConnection builds for its own match; the stdlib's class is not public. */
package kotlin.text;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.ranges.IntRange;

/** A match's groups by index; a group that took no part in the match is null. */
public final class f_2 extends AbstractCollection<MatchGroup> implements MatchGroupCollection {
    private final java.util.regex.MatchResult result;

    /** owner is the match, which is also a java.util.regex.MatchResult. */
    public f_2(MatchResult owner) {
        this.result = (java.util.regex.MatchResult) owner;
    }

    @Override
    public int size() {
        return result.groupCount() + 1;
    }

    @Override
    public Iterator<MatchGroup> iterator() {
        ArrayList<MatchGroup> groups = new ArrayList<>();
        for (int i = 0; i < size(); i++) {
            groups.add(get(i));
        }
        return groups.iterator();
    }

    @Override
    public MatchGroup get(int index) {
        int start = result.start(index);
        if (start < 0) {
            return null;
        }
        return new MatchGroup(result.group(index), new IntRange(start, result.end(index) - 1));
    }
}
