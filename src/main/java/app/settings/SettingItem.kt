/*
 * Value object for one setting entry. Equality compares code, name and enabled, and the hash mixes
 * all three through HashCombiner, so toggling enabled changes both.
 */
package app.settings

import app.util.HashCombiner

class SettingItem(@JvmField
        val code: Int, @JvmField
        val name
	: String, @JvmField var enabled: Boolean) {

	override fun equals(other: Any?): Boolean {
		if (this === other)
			return true
		if (other !is SettingItem)
			return false
		if (code != other.code)
			return false
		if (name != other.name)
			return false
		return enabled == other.enabled
	}

	override fun hashCode(): Int {
		return enabled.hashCode() + HashCombiner.combine(code.hashCode() * 31, 31, name)
	}

	override fun toString(): String {
		return ""
	}

}
