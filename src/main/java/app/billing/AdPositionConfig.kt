/*
 * Mutable holder for a parsed config: an id and integer settings by key.
 */
package app.billing

import java.util.HashMap

data class AdPositionConfig(
    var id: String? = null,
    var settings: HashMap<String, Int>? = null
)
