/*
 * Plays one local video file in a full-screen player and shows a native ad in a frame over the
 * player while it is paused. onCreateCustom builds the window, the VideoPlayerController2 and the
 * click handlers, and onAfterCreate then reads the intent's data, path, seek and tag extras to
 * load the media and its folder or playlist list. The path kept in videoPath is shared by the
 * title, the missing-file dialog, the playlist sheet and reloads. Pause and play callbacks drive
 * showPlayerAd and hideAd, and back navigation first leaves landscape before stopping playback
 * behind an interstitial.
 */
package com.peldevo.web.smart.browser.file

import app.adapters.ActionDispatcher
import app.adapters.TrackItem
import adlistener.NativeAdListener
import ads.AdController
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.settings.CallbackWrapper
import app.ext.setOnClick
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.R
import core.AppInitializer
import app.billing.LaunchHelper
import app.billing.Prefs
import app.billing.ScreenUtils
import app.ui.binding.ActivityVideoOpenBinding
import databinding.LayoutPlayerControllerBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import listener.ControllerVisibilityListener
import app.media.MediaItem
import app.ads3.AdLoadTask2
import app.common.NetworkUtils
import np.NPFog
import playback.PlaybackListener
import app.player.ActivityHolder
import player.LoadMediaListTask
import player.LoadVideoInfoTask
import player.PlayerAdStartTask
import player.PlayerAdTask
import app.player.PlaylistSheetFragment
import app.player.VideoOpenActionSource
import app.player.VideoOpenClickListener
import app.player.VideoOpenViewModel
import app.player.VideoPlayerController2
import kotlinx.coroutines.Dispatchers
import app.ui.BaseActivity
import app.ui.ConfirmCancelDialog
import display.WindowUtils
import java.io.File

class VideoOpenActivity : BaseActivity<ActivityVideoOpenBinding>() {

    /**
     * Assigned in onCreateCustom, so finish, onBackPressed and onAfterCreate all need that to have
     * run first.
     */
    lateinit var videoPlayViewHolder: VideoPlayerController2

    var playlistMode: Boolean = false

    var lastIndex: Int = 0

    var isBack: Boolean = false

    var item: TrackItem? = null

    /**
     * Captured once in onCreateCustom from the display metrics and used by adjustAdLayout to size
     * the ad frame.
     */
    var screenWidth: Int = 0

    /**
     * Set only when AdController.loadNativeAd returns a task, and released in onDestroy; clAd
     * stays visible in showPlayerAd's early returns only while this is non-null.
     */
    var adHandle: AdLoadTask2? = null

    /**
     * Holds the PlayerAdTask coroutine; launchPlayerAd replaces it and hideAd cancels it.
     */
    var adJob: Job? = null

    val viewModel: VideoOpenViewModel by viewModels()

    var videoPath: String = ""

    val lazyActions by lazy(VideoOpenActionSource(this, 0))

    var startupPending: Boolean = true

    var isMuted: Boolean = false

    var savedVolume: Int = 0

    var isVideoPlaying: Boolean = false

    /** The player view's volume controller, which the mute button drives. */
    val volumeController: app.player.VolumeController get() = binding.playerView.volumeController

    /**
     * Shows the back interstitial, then runs the platform back handling, which finishes the
     * screen; nothing happens once finishing or destroyed.
     */
    fun finishAfterBackAd() {
        if (!isFinishingOrDestroyed) {
            AdController.showInsert(this, "Player_Back_Insert")
            super.onBackPressed()
        }
    }

    suspend fun launchPlayerAd() {
        // The earlier ad job is cancelled and awaited first, so at most one PlayerAdTask runs at a
        // time.
        adJob?.cancelAndJoin()
        adJob = lifecycleScope.launch(block = PlayerAdTask(this, null))
    }

    fun showPlayerAd(sendParam: Boolean) {
        // While startup is pending no ad work is done at all.
        if (startupPending) {
            return
        }
        // A user level above zero hides the ad container and skips loading.
        if (Prefs.getInt("USER_LEVEL", 0) > 0) {
            binding.rlAd.visibility = View.GONE
            return
        }
        // With ads off, paused, offline or a full-screen ad up, no new load starts; an ad loaded
        // earlier stays visible and the frame is hidden otherwise.
        if (!BaseApplication.adsEnabled) {
            if (startupPending) {
                hideAd()
            } else {
                binding.clAd.visibility = if (adHandle != null) View.VISIBLE else View.GONE
            }
            return
        }
        if (BaseApplication.adsPaused) {
            if (startupPending) {
                hideAd()
            } else {
                binding.clAd.visibility = if (adHandle != null) View.VISIBLE else View.GONE
            }
            return
        }
        if (NetworkUtils.isOffline()) {
            if (startupPending) {
                hideAd()
            } else {
                binding.clAd.visibility = if (adHandle != null) View.VISIBLE else View.GONE
            }
            return
        }
        if (AdController.isFullScreenAdShowing) {
            if (startupPending) {
                hideAd()
            } else {
                binding.clAd.visibility = if (adHandle != null) View.VISIBLE else View.GONE
            }
            return
        }
        SystemClock.elapsedRealtime()
        binding.clAd.visibility = View.VISIBLE
        val rlAd = binding.rlAd
        val adTask = AdController.loadNativeAd(this, rlAd, "Ad_Player_Pause", R.layout.native_ad_player_pause, sendParam, NativeAdListener(this, 1))
        // A null task keeps the previous handle, so a failed reload still shows the last ad.
        if (adTask != null) {
            adHandle = adTask
        }
        binding.clAd.visibility = if (adHandle != null) View.VISIBLE else View.GONE
        // PlayerAdStartTask runs on the activity's lifecycle scope and is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch(block = PlayerAdStartTask(this, null))
    }

    fun updateOrientationIcon() {
        val controllerBinding = LayoutPlayerControllerBinding.bind(binding.playerView.findViewById<View>(NPFog.d(2101486157)))
        val exoPlayOrientation = controllerBinding.exoPlayOrientation
        // Value 1 is portrait: the button offers full screen and the action row stacks vertically;
        // otherwise it offers portrait and the row runs horizontally.
        if (requestedOrientation == 1) {
            exoPlayOrientation.setImageResource(R.drawable.ic_center_full_screen)
            binding.llActions.orientation = 1
        } else {
            exoPlayOrientation.setImageResource(R.drawable.ic_center_portrait)
            binding.llActions.orientation = 0
        }
        // A layout failure here only prints its stack trace so that rotation handling goes on.
        try {
            adjustAdLayout()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun loadVideoInfo() {
        System.currentTimeMillis()
        val file = File(videoPath)
        binding.tvTitle.text = file.name
        // The action row stays hidden until LoadVideoInfoTask, launched on ScreenUtils.scope
        // rather than the lifecycle scope, has read the video's details.
        binding.llActions.visibility = View.GONE
        ScreenUtils.scope.launch(block = LoadVideoInfoTask(this, null))
    }

    override fun finish() {
        // Playback is stopped before the screen closes, so no audio outlives it.
        videoPlayViewHolder.stop()
        super.finish()
    }

    override fun inflateBinding(): ActivityVideoOpenBinding {
        return ActivityVideoOpenBinding.inflate(layoutInflater)
    }

    override fun onAfterCreate() {
        // Without a "data" extra the screen closes at once; the cast only checks that the extra is
        // a MediaItem.
        val serializableExtra = intent.getSerializableExtra("data")
        if (serializableExtra == null) {
            finish()
            return
        }
        serializableExtra as MediaItem
        val stringExtra = intent.getStringExtra("path")
        videoPath = stringExtra ?: ""
        loadVideoInfo()
        val videoPlayerController2 = videoPlayViewHolder
        videoPlayerController2.onPlayPrevious = ControllerVisibilityListener(this, 18)
        videoPlayerController2.onPlayNext = ControllerVisibilityListener(this, 18)
        videoPlayerController2.onPlayError = PlaybackListener(this, 4)
        videoPlayerController2.onPlayEnd = ControllerVisibilityListener(this, 18)
        val str2 = videoPath
        val seekValue = intent.getLongExtra("seek", 0L)
        // The seek position is passed only when the extra exists; otherwise null reaches
        // loadMedia, as opposed to 0.
        val lValueOf = if (!intent.hasExtra("seek")) null else seekValue
        videoPlayerController2.mediaPath = str2
        videoPlayerController2.loadMedia(lValueOf)
        showMissingFileDialog()
        val value = viewModel
        val tag = intent.getStringExtra("KEY_TAG")
        // The playlist or folder lists load on the IO dispatcher in the view model's scope, keyed
        // by the KEY_TAG extra, and later feed showPlaylistSheet.
        value.viewModelScope.launch(Dispatchers.IO, block = LoadMediaListTask(value, tag, null, null))
    }

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        AppInitializer.ensureInitialized()
        applyStatusBarStyle(false)
        disableLightStatusBar()
        WindowUtils.applyWindowStyle(this, 0)
        val colorId = NPFog.d(2102275024)
        val color = getColor(colorId)
        val window = this.window
        window.addFlags(Int.MIN_VALUE)
        window.navigationBarColor = color
        updateOrientationIcon()
        // Decides whether the playlist sheet opens on its playlist tab or its folder tab.
        playlistMode = intent.getBooleanExtra("KEY_PLAYLIST", false)
        binding.playerView.setBrightnessControl(ActivityHolder(this))
        videoPlayViewHolder = VideoPlayerController2(this, binding.root)
        val controllerBinding = LayoutPlayerControllerBinding.bind(binding.playerView.findViewById<View>(NPFog.d(2101486157)))
        this.window.navigationBarColor = getColor(colorId)
        controllerBinding.exoPlayOrientation.setOnClick(VideoOpenClickListener(this, 1))
        controllerBinding.exoPlayLock.setOnClick(ActionDispatcher(13, this, controllerBinding))
        binding.ivTitleBack.setOnClick(VideoOpenClickListener(this, 2))
        binding.ivMute.setOnClick(VideoOpenClickListener(this, 3))
        binding.ivBrowser.setOnClick(VideoOpenClickListener(this, 4))
        binding.ivList.setOnClick(VideoOpenClickListener(this, 5))
        binding.ivShare.setOnClick(VideoOpenClickListener(this, 6))
        // The width must be stored before adjustAdLayout, which reads it.
        screenWidth = resources.displayMetrics.widthPixels
        adjustAdLayout()
        binding.ivClose.setOnClick(VideoOpenClickListener(this, 7))
    }

    @SuppressLint("GestureBackNavigation")
    override fun onBackPressed() {
        // Value 2 is landscape: back then only switches to portrait and keeps playing.
        if (resources.configuration.orientation == 2) {
            requestedOrientation = 1
        } else {
            videoPlayViewHolder.stop()
            // Playback stops first, then the interstitial shows with a loading indicator and the
            // screen closes through the action source afterwards.
            LaunchHelper.runWithProgress(
                supportFragmentManager,
                AdController.showInsert(this, "Player_Back_Insert", showLoading = true),
                { VideoOpenActionSource(this, 3).invoke() }
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateOrientationIcon()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The native ad is released and the handle cleared so it is not kept past the activity.
        adHandle?.release()
        adHandle = null
    }

    override fun onResume() {
        super.onResume()
        // Returning to the screen retries the pause ad without the extra parameter.
        if (BaseApplication.adsEnabled) {
            showPlayerAd(false)
        }
    }

    fun showMissingFileDialog() {
        // An existing file needs no dialog; otherwise a confirm dialog opens, whose confirm action
        // is VideoOpenActionSource 1.
        if (File(videoPath).exists()) {
            return
        }
        val string2 = getString(NPFog.d(2103062179))
        val string3 = getString(NPFog.d(2103062447))
        val string4 = getString(NPFog.d(2103062284))
        val string5 = getString(NPFog.d(2103062207))
        val dialog = ConfirmCancelDialog()
        dialog.setTexts(string2, string3)
        dialog.setButtonTexts(string4, string5)
        dialog.onConfirm = VideoOpenActionSource(this, 1)
        dialog.showSafely(supportFragmentManager)
    }

    fun showPlaylistSheet() {
        val str = if (playlistMode) "TAB_PLAYLIST" else "TAB_FOLDER"
        val sheet = PlaylistSheetFragment()
        val str2 = videoPath
        // Lists not loaded yet are passed as empty lists rather than null.
        val listD = viewModel.playlists.value ?: emptyList()
        val listD2 = viewModel.folders.value ?: emptyList()
        sheet.tab = str
        sheet.videoPath = str2
        sheet.playList = listD
        sheet.fileList = listD2
        sheet.listener = CallbackWrapper(this, 6)
        sheet.showSafely(supportFragmentManager)
    }

    fun hideAd() {
        // Cancelling adJob stops a pending PlayerAdTask from bringing the ad back after playback
        // resumes.
        binding.clAd.visibility = View.GONE
        adJob?.cancel()
    }

    /** The playlist sheet's names: the video shown, whether it was picked from a playlist, and playing it again. */
    var currentUrl: String
        get() = videoPath
        set(value) {
            videoPath = value
        }
    var isPlaylist: Boolean
        get() = playlistMode
        set(value) {
            playlistMode = value
        }

    fun reload() = reloadVideo()

    fun reloadVideo() {
        // The old player is released before mediaPath changes, and the new media always starts at
        // position 0.
        videoPlayViewHolder.playHelper.release()
        val videoPlayerController2 = videoPlayViewHolder
        val str = videoPath
        videoPlayerController2.mediaPath = str
        videoPlayerController2.loadMedia(0L)
        // The title, the details and the missing-file check are refreshed for the new path.
        loadVideoInfo()
        showMissingFileDialog()
    }

    // Sizes the ad frame to the screen width minus side margins, keeping a 298:162 aspect ratio.
    fun adjustAdLayout() {
        runCatching {
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.clAd)
            // At density 2.0 and a 1080 px screen the margin is 62 px, the width 956 px and the
            // height 956 × 162 / 298 = 519 px after truncation.
            val margin = (31 * resources.displayMetrics.density).toInt()
            val width = screenWidth - margin * 2
            constraintSet.constrainWidth(2131362815, width)
            constraintSet.constrainHeight(2131362815, (width * 162.0 / 298.0).toInt())
            val clAd = binding.clAd
            constraintSet.applyTo(clAd)
            // The applied constraints are then detached and a layout pass is requested so the new
            // size takes effect; runCatching discards any failure.
            clAd.setConstraintSet(null)
            clAd.requestLayout()
        }
    }

    /** The downloaded video's row, once LoadVideoInfoTask has read it. */
    val videoItem: TrackItem? get() = item

    fun applyStatusBarStyle(light: Boolean) = setLightStatusBars(light)

    /** Playback started: the pause ad goes away. */
    fun onPlaybackStarted() = hideAd()

    /** Playback paused: the pause ad is shown. */
    fun onPlaybackPaused(sendParam: Boolean) = showPlayerAd(sendParam)

    /**
     * The browser button: opens the downloaded video's source page (kept in its album field) in a
     * browser tab and brings up the main screen; nothing happens without a page, or once this
     * screen is finishing.
     */
    fun showVideoInfo(item: TrackItem?) {
        if (isFinishingOrDestroyed) return
        val page = item?.album
        // Both null and empty pages skip opening the browser.
        if (!page.isNullOrEmpty()) {
            app.tabs2.TabManager.addWebTab(0, page)
            startActivity(android.content.Intent(this, com.peldevo.web.smart.browser.ui.main.MainActivity::class.java))
        }
    }

    /** Plays the video at [videoPath] from its start. */
    fun playCurrent() = reloadVideo()

    companion object {
        @JvmField
        val DEFAULT_STATE = 0

        @JvmField
        val REQUEST_CODE = DEFAULT_STATE

        @JvmStatic
        fun finishAfterBackAd(activity: VideoOpenActivity): Any {
            activity.finishAfterBackAd()
            return Unit
        }
    }
}
