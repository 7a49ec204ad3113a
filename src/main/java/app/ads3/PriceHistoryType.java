/*
 * Gson type token for a map from string keys to lists of pairs, each pairing a long with a double.
 */
package app.ads3;

import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

import kotlin.Pair;

public final class PriceHistoryType extends TypeToken<Map<String, List<Pair<? extends Long, ? extends Double>>>> {
}
