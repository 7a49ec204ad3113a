// Stand-in: the Facebook SDK's obfuscated FacebookSdk facade; a() is FacebookSdk.getApplicationContext().
package com.facebook

import android.content.Context

object x_2 {
    @JvmStatic fun a(): Context = FacebookSdk.getApplicationContext()
}
