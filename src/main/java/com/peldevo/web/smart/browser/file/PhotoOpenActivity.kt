/*
 * Photo viewer: a ViewPager2 pages through files built from the static imagePaths list, and back,
 * delete and share are handled by PhotoClickListener with codes 0 to 2. onCreateCustom sets the
 * bar colors, listeners and adapter and subscribes to DeleteFilesEvent on LiveEventBus.
 * onAfterCreate then reads the intent, submits the pages and jumps to the requested one, so it
 * must run after onCreateCustom has assigned adapter.
 */
package com.peldevo.web.smart.browser.file

import app.ext.setOnClick

import com.jeremyliao.liveeventbus.LiveEventBus

import android.os.Bundle
import app.ui.binding.PhotoOpenBinding
import display.WindowUtils
import app.analytics3.DeleteFilesEvent
import app.media.MediaItem
import np.NPFog
import app.download.list.ObserverHandler
import player.PagerPageCallback
import player.PhotoClickListener
import player.PhotoPagerAdapter
import app.ui.BaseActivity
import java.io.File

class PhotoOpenActivity : BaseActivity<PhotoOpenBinding>() {

    override fun inflateBinding() = PhotoOpenBinding.inflate(layoutInflater)

    lateinit var adapter: PhotoPagerAdapter

    var mediaItem: MediaItem? = null

    companion object {
        /**
         * Shared by all instances and kept after the activity finishes; onAfterCreate maps it to
         * the pages, so it must hold the paths before the activity starts.
         */
        @JvmStatic
        var imagePaths = ArrayList<String>()
    }

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        setLightStatusBars(false)
        disableLightStatusBar()
        val colorRes = NPFog.d(2102275024)
        WindowUtils.setStatusBarColor(this, getColor(colorRes))
        val bgColor = getColor(colorRes)
        // Int.MIN_VALUE lets the window draw the system bar backgrounds
        window.addFlags(Int.MIN_VALUE)
        window.navigationBarColor = bgColor
        with(binding as PhotoOpenBinding) {
            ivBack.setOnClick(PhotoClickListener(this@PhotoOpenActivity, 0))
            ivDelete.setOnClick(PhotoClickListener(this@PhotoOpenActivity, 1))
            ivShare.setOnClick(PhotoClickListener(this@PhotoOpenActivity, 2))

            viewPager.registerOnPageChangeCallback(PagerPageCallback(this@PhotoOpenActivity))
            adapter = PhotoPagerAdapter(this@PhotoOpenActivity)
            viewPager.adapter = adapter
            // The LiveEventBus observer is bound to this activity's lifecycle, so delete events
            // reach it only while the activity is active, and the subscription ends with it.
            LiveEventBus.get<Any>(DeleteFilesEvent::class.java.name)
                .observe(this@PhotoOpenActivity, ObserverHandler(this@PhotoOpenActivity, 7))
        }
    }

    override fun onAfterCreate() {
        // Defaults to 0 when the extra is absent; -1 skips the jump and leaves the pager on its
        // first page.
        val currentPosition = intent.getIntExtra("currentPosition", 0)
        // Without a "data" extra, the activity finishes before any pages are submitted. A value
        // that is not a MediaItem fails the cast below.
        val item = intent.getSerializableExtra("data") ?: run {
            finish()
            return
        }
        mediaItem = item as MediaItem
        adapter.submitList(imagePaths.map { File(it) })
        if (currentPosition != -1) {
            with(binding as PhotoOpenBinding) {
                // false jumps straight to the page with no scroll animation.
                viewPager.setCurrentItem(currentPosition, false)
            }
        }
        adapter.files.isEmpty()
    }
}
