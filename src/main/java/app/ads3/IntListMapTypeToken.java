/*
 * Gson token preserving the generic type Map<Integer, List<? extends BidPayload>> at runtime.
 */
package app.ads3;

import java.util.List;
import java.util.Map;

public final class IntListMapTypeToken extends com.google.gson.reflect.TypeToken<Map<Integer, List<? extends BidPayload>>> {
}
