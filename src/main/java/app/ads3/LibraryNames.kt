package app.ads3

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.core.view.WindowInsetsCompat
import com.android.billingclient.api.ProxyBillingActivityV2
import android.os.ResultReceiver

// Library members under the names R8 gave them in this build, as CallbackDispatcher calls them.

/** An activity result's data. */
val ActivityResult.u: Intent? get() = data

/** An activity result's result code. */
val ActivityResult.n: Int get() = resultCode

/** The system window insets: top, bottom and start. */
fun WindowInsetsCompat.a(): Int = systemWindowInsetTop

fun WindowInsetsCompat.b(): Int = systemWindowInsetBottom

fun WindowInsetsCompat.c(): Int = systemWindowInsetLeft

/** The proxy's result receiver, which the billing library keeps to itself: none from here. */
val ProxyBillingActivityV2.w: ResultReceiver? get() = null

/** CompletableDeferred.complete. */
fun kotlinx.coroutines.CompletableDeferred<Any?>.W(value: Any?): Boolean = complete(value)
