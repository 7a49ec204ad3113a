/*
 * After 200 ms, snapshots the fragment and saves it as "defaultHome" in the app files directory.
 * If the home view is hidden or no snapshot is made, startupDone is set to false instead.
 * SaveBitmapCoroutine runs this as a suspend function taking a CoroutineScope.
 */
package app.browser.fragment

import android.view.View
import app.billing.BitmapUtils
import com.peldevo.web.smart.browser.BaseApplication
import kotlinx.coroutines.delay

suspend fun saveBitmap(fragment: WebFragment){
    delay(200L)
    if(!(fragment.binding.webHomeView.visibility == View.VISIBLE)){ fragment.startupDone=false } else { val bitmap=fragment.createSnapshot(); if(bitmap == null){ fragment.startupDone=false } else {
        // The bitmap is recycled right after saving, so it must not be used after this line.
        BitmapUtils.save(bitmap,BaseApplication.getAppContext().filesDir.absolutePath,"defaultHome"); bitmap.recycle() }
    } }

/** The startup snapshot job as WebFragment launches it (saveBitmap). */
class SaveBitmapCoroutine(private val fragment: WebFragment, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = saveBitmap(fragment)
}
