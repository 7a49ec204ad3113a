/*
 * Holds one process-wide, insertion-ordered map, shared through a static field.
 */
package app.ads3;

import java.util.LinkedHashMap;

public abstract class AdCacheRegistry {
    public static final LinkedHashMap registry = new LinkedHashMap<>();
}
