package app.ads3;

import java.util.List;
import java.util.Map;

import typeinfo.TypeCapture;

import kotlin.Pair;

/**
 * The concrete subclass keeps this generic type argument readable at runtime despite erasure.
 */
public final class PriceHistoryType extends TypeCapture<Map<String, List<Pair<? extends Long, ? extends Double>>>> {
}
