package app.browser.fragment

import android.view.View
import app.billing.BitmapUtils
import com.peldevo.web.smart.browser.BaseApplication
import kotlinx.coroutines.delay

suspend fun saveBitmap(fragment: WebFragment){
    delay(200L)
    // Clears startupDone if the home view is hidden or no snapshot exists; otherwise saves it as
    // defaultHome.
    if(!(fragment.binding.webHomeView.visibility == View.VISIBLE)){ fragment.startupDone=false } else { val bitmap=fragment.createSnapshot(); if(bitmap == null){ fragment.startupDone=false } else {
        BitmapUtils.save(bitmap,BaseApplication.getAppContext().filesDir.absolutePath,"defaultHome"); bitmap.recycle() }
    } }
