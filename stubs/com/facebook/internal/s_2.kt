// Stand-in: the Facebook SDK's FeatureManager feature-to-class-prefix table (private in the SDK) and its lock.
package com.facebook.internal

object s_2 {
    @JvmField val a = Any()
    @JvmField val b: MutableMap<q_2, Array<String>> = LinkedHashMap()
}
