// Stand-in: the Facebook SDK's obfuscated FacebookSdk settings; c() is FacebookSdk.getAutoLogAppEventsEnabled().
package com.facebook

object O_2 {
    @JvmStatic fun c(): Boolean = FacebookSdk.getAutoLogAppEventsEnabled()
}
