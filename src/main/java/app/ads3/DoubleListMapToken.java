/*
 * Gives Gson the full generic type, Integer keys to lists of Double, for parsing.
 */
package app.ads3;

import java.util.List;
import java.util.Map;

public final class DoubleListMapToken extends com.google.gson.reflect.TypeToken<Map<Integer, List<? extends Double>>> {
}
