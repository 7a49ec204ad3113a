/*
 * Wraps a News entity as a type-0 history item whose equality compares only the wrapped entities.
 */
package app.history

import app.adapters.News

class EntityHistoryItem(val entity: News) : CustomEquality() {
    override val type = 0
    override fun isEqualTo(other: Any?): Boolean {
        if (other !is EntityHistoryItem) {
            return false
        }
        return entity == other.entity
    }
}
