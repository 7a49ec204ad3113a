/*
 * Builds a debug screen of toggle and launch buttons. inflateBinding looks up every child view by
 * id and fails fast if one is missing, and onCreateCustom then starts a per-character wave
 * animation on the loading text and wires each button. Most toggles share one shape: a Prefs flag
 * sets the first label, and a click flips it and rewrites the label. Other buttons open screens,
 * dialogs or deep links, or throw on purpose. The lazy callback object sends refresh calls to
 * those same labels and passes preload calls to RewardAdPreloader, while two private helpers reset
 * consent-testing flags and pick a test placement.
 */
package com.peldevo.web.smart.browser.ui.mine

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.callbacks.WavyAnimatorUpdateListener
import app.ui.support.AppUtils
import app.ui.BaseActivity
import com.peldevo.web.smart.browser.ui.start.WavyLoadingTextView
import app.ui.binding.ActivityTestBinding
import app.billing.Prefs
import app.search.SearchTextWatcher
import app.sync.SyncManager
import app.view.ViewUtils.setOnClick as clicks

class TestActivity : BaseActivity<ActivityTestBinding>() {
    companion object {
        /** The flags the test menu's actions start from (none). */
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Built on first access only. Each refresh method rewrites one button label through binding,
     * so none may run before binding exists. The preload getters and setters pass straight through
     * to RewardAdPreloader, and the application and activity getters return this activity's own
     * instances.
     */
    private val iTestCallback by lazy {
        object : ITestCallback {
            override fun getApplication(): Application = this@TestActivity.application
            override fun getActivity(): Activity = this@TestActivity
            override fun closePage() {
                this@TestActivity.finish()
            }
            override fun refreshText(enable: Boolean) {
                binding.btnFocusText.text = "text selection: ${enable}"
            }
            override fun refreshUrl(enable: Boolean) {
                binding.btnFocusUrl.text = "url selection: ${enable}"
            }
            override fun refreshWifi(enable: Boolean) {
                binding.btnFocusWifi.text = "wifi selection: ${enable}"
            }
            override fun refreshEmail(enable: Boolean) {
                binding.btnFocusEmail.text = "email selection: ${enable}"
            }
            override fun refreshPhone(enable: Boolean) {
                binding.btnFocusPhone.text = "phone selection: ${enable}"
            }
            override fun refreshShowNewsStart(enable: Boolean) {
                binding.btnNewsStart.text = "news前show: ${enable}"
            }
            override fun refreshDelayInsert(enable: Boolean) {
                binding.btnDelayInsert.text = "delay insert:${enable}"
            }
            override fun getPreloadSessionId(): String? =
                app.ads.RewardAdPreloader.peekSessionId()

            override fun setPreloadSessionId(sid: String?) =
                app.ads.RewardAdPreloader.setPreloadSessionId(sid)

            override fun getPreloadedRewardVideo(): com.google.android.gms.ads.rewarded.RewardedAd? =
                app.ads.RewardAdPreloader.getPreloadedAd(
                    com.peldevo.web.smart.browser.ui.start.StartActivity.SPLASH_REWARD_AD_ID
                )

            /**
             * Uses the same StartActivity.SPLASH_REWARD_AD_ID key as getPreloadedRewardVideo, so a
             * get followed by a consume addresses the same preloaded ad.
             */
            override fun consumePreloadedRewardVideo() =
                app.ads.RewardAdPreloader.consumePreloadedAd(
                    com.peldevo.web.smart.browser.ui.start.StartActivity.SPLASH_REWARD_AD_ID
                )
            override fun refreshPreloadInsert(enable: Boolean) {
                binding.btnPreloadInsert.text = "preload insert:${enable}"
            }

            override fun refreshPreloadOpen(enable: Boolean) {
                binding.btnPreloadOpen.text = "preload open:${enable}"
            }

            override fun getEnterReason(): String? {
                return app.analytics.EventManager.enterReason
            }
        }
    }

    override fun inflateBinding(): ActivityTestBinding {
        // Inflated with no parent and attachToRoot false, so the returned root is detached until
        // it is cast to LinearLayout below.
        val view = layoutInflater.inflate(2131558462, null, false)
        // id of the view being looked up, reported when a required view is missing
        var id = 2131362438
        // Each lookup first stores its id in id. When a required view is absent, return@run leaves
        // the block with id naming that view, and control falls through to the throw. For example,
        // if the crash button is missing, id is 2131362447 when the message is built.
        run {
            val btnAdweb = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362447
            val btnCrash = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362448
            val btnDelayInsert = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362450
            val btnDplkClean = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362451
            val btnDplkDownload = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362452
            val btnDplkNews = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362453
            val btnDplkTask = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362454
            val btnDplkVirus = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362455
            val btnDplkWeather = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362456
            val btnFocusEmail = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362457
            val btnFocusPhone = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362458
            val btnFocusText = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362459
            val btnFocusUrl = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362460
            val btnFocusWifi = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362464
            val btnJustNative = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362465
            val btnJustOpen = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362466
            val btnJustShowPrivacy = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362469
            val btnLottie = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362471
            val btnNewsMid = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362472
            val btnNewsStart = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362474
            val btnNoShowFront = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362475
            val btnNotify = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362479
            val btnPreloadInsert = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362480
            val btnPreloadOpen = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362483
            val btnResetGdpr = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362485
            val btnScore = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362487
            val btnShowDefaultBrowserDialog = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362488
            val btnShowNotifyDialog = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362489
            val btnShowOpenNative = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362490
            val btnShowScore = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362493
            val btnTestTopon = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362494
            val btnVConsole = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362495
            val btnVip = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362496
            val btnXhr = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = 2131362721
            val etGdprId = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = 2131363239
            val ivTitleBack = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            // The root is cast without any lookup, so a layout whose root is not a LinearLayout
            // throws ClassCastException here rather than the missing-view error.
            val root = view as LinearLayout
            id = 2131364251
            val loadingText = ViewBindings.findChildViewById<WavyLoadingTextView>(view, id) ?: return@run
            id = 2131364274
            val tvUserId = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            // Reached only when every lookup above returned a view, so no binding is ever built
            // with a missing child.
            return ActivityTestBinding(
                root, btnAdweb, btnCrash,
                btnDelayInsert, btnDplkClean, btnDplkDownload, btnDplkNews,
                btnDplkTask, btnDplkVirus, btnDplkWeather, btnFocusEmail,
                btnFocusPhone, btnFocusText, btnFocusUrl, btnFocusWifi,
                btnJustNative, btnJustOpen, btnJustShowPrivacy, btnLottie,
                btnNewsMid, btnNewsStart, btnNoShowFront, btnNotify,
                btnPreloadInsert, btnPreloadOpen, btnResetGdpr, btnScore,
                btnShowDefaultBrowserDialog, btnShowNotifyDialog, btnShowOpenNative, btnShowScore,
                btnTestTopon, btnVConsole, btnVip, btnXhr,
                etGdprId, ivTitleBack, loadingText, tvUserId
            )
        }
        // Turns the failing id into its resource name, so the message names the layout entry
        // instead of a raw integer.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        // SyncManager.enterRespId is read once at creation, and later changes to it are not shown.
        binding.tvUserId.text = "userid:${SyncManager.enterRespId}"
        // For a text of n characters, character i gets 0, then n values that are 0 except
        // WAVY_AMPLITUDE at position i, then 0, giving n+2 evenly spaced frames. With n=5 and i=2
        // the frames are 0,0,0,-20,0,0,0 over (5-1)*200 = 800 ms, so that character peaks at 3/6
        // of the cycle and its neighbours peak one interval (about 133 ms) earlier or later. An
        // empty text creates no animators, and a single character gets a duration of 0.
        val wavyTextView = binding.loadingText
        // 遍历字符串中每个字符，逐个开始动画
        wavyTextView.text.forEachIndexed { index, _ ->
            // 创建动画：让字符在垂直方向周期运动
            val animator = ValueAnimator.ofFloat(
                0f,
                *wavyTextView.text.indices.map { i -> if (index == i) WAVY_AMPLITUDE else 0f }.toFloatArray(),
                0f
            ).apply {
                // 每个字符 200ms
                duration = (wavyTextView.text.length - 1) * 200L
                // Each animator repeats without end and is added to wavyTextView.animators, which
                // keeps it reachable through that list.
                repeatCount = ValueAnimator.INFINITE
                // The listener is built with the view and this character's index, which ties each
                // animator to one position in the text.
                addUpdateListener(WavyAnimatorUpdateListener(wavyTextView, index))
            }
            wavyTextView.animators.add(animator)
            animator.start()
        }
        clicks(binding.ivTitleBack) {
            finish()
        }
        // Started for a result with request code 0, the same code the Lottie button uses.
        clicks(binding.btnVip) {
            val intent = Intent(this@TestActivity, BillingMainActivity::class.java)
            startActivityForResult(intent,0)
        }
        // The first label reads the key TEST_NOT_SHOW_FRONT directly, with default false. Each
        // click flips Prefs.isNotShowFront, relabels from it and then clears ConfigMgr's ad-limit
        // cache.
        binding.btnNoShowFront.text = "not show front:${Prefs.getBoolean("TEST_NOT_SHOW_FRONT", false)}"
        clicks(binding.btnNoShowFront) {
            Prefs.isNotShowFront = !Prefs.isNotShowFront
            binding.btnNoShowFront.text = "not show front:${Prefs.isNotShowFront}"
            com.peldevo.web.smart.browser.utils.ConfigMgr.clearAdLimitCache()
        }
        // The XHR and vConsole toggles read the current flag, negate it and write it back with
        // saveConfig, so the label always shows the value just written. An absent key counts as
        // false, so the first click writes true.
        binding.btnXhr.text = "XMLHttpRequest: ${Prefs.getBoolean("ACbgAcvSNL", false)}"
        clicks(binding.btnXhr) {
            val v = !Prefs.getBoolean("ACbgAcvSNL", false)
            Prefs.saveConfig("ACbgAcvSNL", v, true)
            binding.btnXhr.text = "XMLHttpRequest: $v"
        }
        binding.btnVConsole.text = "vConsole: ${Prefs.getBoolean("kmgEPdttcZ", false)}"
        clicks(binding.btnVConsole) {
            val v = !Prefs.getBoolean("kmgEPdttcZ", false)
            Prefs.saveConfig("kmgEPdttcZ", v, true)
            binding.btnVConsole.text = "vConsole: $v"
        }
        // The first label reads its key with default true, but a click opens the placement picker
        // instead of toggling. The picker then refreshes the label from Prefs.isShowNewsMidFront.
        binding.btnNewsMid.text = "news mid front show:${Prefs.getBoolean("DLKdfVHHgFSA", true)}"
        clicks(binding.btnNewsMid) {
            showPlacementSelector()
        }
        clicks(binding.btnResetGdpr) {
            // Reset GDPR status and debug device ID
            resetGdprTesting()
        }
        clicks(binding.btnShowOpenNative) {
            startActivity(
                Intent(
                    this, app.dialog.OpenAdActivity::class.java
                )
            )
        }
        // Initialize and listen to test edit text for debug GDPR hashed device id
        binding.etGdprId.setText(Prefs.getString("TEST_GDPR_ID", "TEST-DEVICE-HASHED-ID"))
        // The field starts from TEST_GDPR_ID and falls back to TEST-DEVICE-HASHED-ID when that key
        // is unset. Every later edit is reported to a SearchTextWatcher built with this activity.
        binding.etGdprId.addTextChangedListener(SearchTextWatcher(this))

        clicks(binding.btnNotify) {
            app.rate.RateDialogHelper.testShow(this)
        }
        // This toggle and the ones after it share one shape. The first label reads a named Prefs
        // key with the default given in the call, and each click flips the matching Prefs property
        // and relabels from the flipped value. For the news-start toggle the default is true, so a
        // fresh install shows true before any click.
        binding.btnJustShowPrivacy.text = "每次都显示GDPR弹框:${Prefs.getBoolean("TEST_JUST_SHOW_GDPR", false)}"
        clicks(binding.btnJustShowPrivacy) {
            Prefs.isTestJustShowGdpr = !Prefs.isTestJustShowGdpr
            binding.btnJustShowPrivacy.text = "每次都显示GDPR弹框:${Prefs.isTestJustShowGdpr}"
        }
        binding.btnJustNative.text = "just native:${Prefs.getBoolean("TEST_JUST_NATIVE", false)}"
        clicks(binding.btnJustNative) {
            Prefs.isTestJustShowNative = !Prefs.isTestJustShowNative
            binding.btnJustNative.text = "just native:${Prefs.isTestJustShowNative}"
        }

        binding.btnJustOpen.text = "just open:${Prefs.getBoolean("TEST_JUST_OPEN", false)}"
        clicks(binding.btnJustOpen) {
            Prefs.isTestJustShowOpen = !Prefs.isTestJustShowOpen
            binding.btnJustOpen.text = "just open:${Prefs.isTestJustShowOpen}"
        }

        binding.btnPreloadInsert.text = "preload insert:${Prefs.getBoolean("TEST_PRELOAD_INSERT", false)}"
        clicks(binding.btnPreloadInsert) {
            Prefs.isTestPreloadInsert = !Prefs.isTestPreloadInsert
            binding.btnPreloadInsert.text = "preload insert:${Prefs.isTestPreloadInsert}"
        }

        binding.btnPreloadOpen.text = "preload open:${Prefs.getBoolean("TEST_PRELOAD_OPEN", false)}"
        clicks(binding.btnPreloadOpen) {
            Prefs.isTestPreloadOpen = !Prefs.isTestPreloadOpen
            binding.btnPreloadOpen.text = "preload open:${Prefs.isTestPreloadOpen}"
        }

        // Starts the screen from the clicked view's context rather than from this activity.
        clicks(binding.btnTestTopon) {
            it.context.startActivity(
                Intent(
                    it.context, app.ads.TestToponActivity::class.java
                )
            )
        }

        binding.btnDelayInsert.text = "delay insert:${Prefs.getBoolean("TEST_DELAY_INSERT", false)}"
        clicks(binding.btnDelayInsert) {
            Prefs.isTestDelayInsert = !Prefs.isTestDelayInsert
            binding.btnDelayInsert.text = "delay insert:${Prefs.isTestDelayInsert}"
        }

        binding.btnNewsStart.text = "news前show:${Prefs.getBoolean("TEST_NEWS_START", true)}"
        clicks(binding.btnNewsStart) {
            Prefs.isTestShowNewsStart = !Prefs.isTestShowNewsStart
            binding.btnNewsStart.text = "news前show:${Prefs.isTestShowNewsStart}"
        }

        // Each of the five selection buttons flips one switch index in Prefs.selectSwitchCopy
        // through AppUtils.toggleSwitch: 0 url, 1 phone, 2 wifi, 3 email and 4 text. It then
        // relabels from AppUtils.getCopySetting on SELECT_SWITCHES with the matching type. These
        // labels get no starting value in this method and change only on click or through the
        // callback's refresh methods.
        clicks(binding.btnFocusUrl){
            Prefs.selectSwitchCopy = Prefs.selectSwitchCopy.let {
                AppUtils.toggleSwitch(it,0)
            }
            binding.btnFocusUrl.text = "url selection: ${AppUtils.getCopySetting(Prefs.SELECT_SWITCHES, Prefs.SELECT_TYPE_BASE)}"
        }
        clicks(binding.btnFocusPhone){
            Prefs.selectSwitchCopy = Prefs.selectSwitchCopy.let {
                AppUtils.toggleSwitch(it,1)
            }
            binding.btnFocusPhone.text = "phone selection: ${AppUtils.getCopySetting(Prefs.SELECT_SWITCHES, Prefs.SELECT_TYPE_PHONE)}"
        }
        clicks(binding.btnFocusWifi){
            Prefs.selectSwitchCopy = Prefs.selectSwitchCopy.let {
                AppUtils.toggleSwitch(it,2)
            }
            binding.btnFocusWifi.text = "wifi selection: ${AppUtils.getCopySetting(Prefs.SELECT_SWITCHES, Prefs.SELECT_TYPE_WIFI)}"
        }
        clicks(binding.btnFocusEmail){
            Prefs.selectSwitchCopy = Prefs.selectSwitchCopy.let {
                AppUtils.toggleSwitch(it,3)
            }
            binding.btnFocusEmail.text = "email selection: ${AppUtils.getCopySetting(Prefs.SELECT_SWITCHES, Prefs.SELECT_TYPE_EMAIL)}"
        }
        clicks(binding.btnFocusText){
            Prefs.selectSwitchCopy = Prefs.selectSwitchCopy.let {
                AppUtils.toggleSwitch(it,4)
            }
            binding.btnFocusText.text = "text selection: ${AppUtils.getCopySetting(Prefs.SELECT_SWITCHES, Prefs.SELECT_TYPE_TEXT_SELECTION)}"
        }
        // Nothing here catches this exception, so it propagates out of the click handler on the
        // main thread.
        clicks(binding.btnCrash) {
            throw RuntimeException("crash default")
        }

        // Debug: show default browser dialog
        clicks(binding.btnShowDefaultBrowserDialog) {
            app.utils.DefaultBrowserManagerWrapper.showDefaultBrowserDialog(this)
        }

        // Debug: show notify dialog
        clicks(binding.btnShowNotifyDialog) {
            // The notification test runs from the dismiss listener, so it fires only after this
            // dialog closes.
            val dlg = app.dialog.ITNDialog()
            dlg.setMyOnDismissListener {
                app.notification.WeatherNotificationFactory.testShowNotify(this@TestActivity)
            }
            dlg.show(this)
        }

        // Each deep-link button opens its BuildConfig string only when that string is non-empty,
        // so an empty value makes the click do nothing.
        clicks(binding.btnDplkNews) {
            com.peldevo.web.smart.browser.BuildConfig.DAPPLINK_NEWS.takeIf { it.isNotEmpty() }?.let { urlList ->
                AppUtils.openUrl(this@TestActivity, urlList)
            }
        }

        clicks(binding.btnDplkClean) {
            com.peldevo.web.smart.browser.BuildConfig.DAPPLINK_CLEAN.takeIf { it.isNotEmpty() }?.let { urlList ->
                AppUtils.openUrl(this@TestActivity, urlList)
            }
        }

        clicks(binding.btnDplkTask) {
            com.peldevo.web.smart.browser.BuildConfig.DAPPLINK_TASK.takeIf { it.isNotEmpty() }?.let { urlList ->
                AppUtils.openUrl(this@TestActivity, urlList)
            }
        }

        clicks(binding.btnDplkDownload) {
            com.peldevo.web.smart.browser.BuildConfig.DAPPLINK_DOWNLOAD.takeIf { it.isNotEmpty() }?.let { urlList ->
                AppUtils.openUrl(this@TestActivity, urlList)
            }
        }

        clicks(binding.btnDplkWeather) {
            com.peldevo.web.smart.browser.BuildConfig.DAPPLINK_WEATHER.takeIf { it.isNotEmpty() }?.let { urlList ->
                AppUtils.openUrl(this@TestActivity, urlList)
            }
        }

        clicks(binding.btnDplkVirus) {
            com.peldevo.web.smart.browser.BuildConfig.DAPPLINK_VIRUS.takeIf { it.isNotEmpty() }?.let { urlList ->
                AppUtils.openUrl(this@TestActivity, urlList)
            }
        }

        clicks(binding.btnLottie) {
            val intent = Intent(this@TestActivity, TestLottieActivity::class.java)
            startActivityForResult(intent,0)
        }

        // Opens AdWebActivity on a fixed URL through its start helper.
        clicks(binding.btnAdweb) {
            app.adweb.AdWebActivity.start(this@TestActivity, "https://www.baidu.com/")
        }

        // This toggle follows the same shape, with a default of false for its key.
        binding.btnScore.text = "每次都显示score::${Prefs.getBoolean("TEST_SHOW_SCORE_DIALOG", false)}"
        clicks(binding.btnScore) {
            Prefs.isTestShowScoreDialog = !Prefs.isTestShowScoreDialog
            binding.btnScore.text = "每次都显示score::${Prefs.isTestShowScoreDialog}"
        }

        clicks(binding.btnShowScore) {
            app.rate.RateDialogHelper.showScore(this)
        }
    }

    /**
     * 重置GDPR测试状态，清除测试设备ID和所有相关设置
     */
    private fun resetGdprTesting() {
        // Four keys are written: the test id is emptied, two show-flags are cleared and
        // FIRST_REQUEST_CONSENT is set to true. The label is then rebuilt from
        // Prefs.isTestJustShowGdpr. Any exception from these steps is printed and shown in a short
        // toast with its message instead of propagating.
        try {
            // 清除影响GDPR测试的所有Prefs设置
            Prefs.apply {
                // 重置GDPR测试设备ID
                putString("TEST_GDPR_ID", "")
                // 移除测试强制重新显示标志
                putBoolean("TEST_JUST_SHOW_GDPR", false)
                // 移除GDPR结果状态，强制重新检查
                // 通过重置相关的标志来触发重新请求同意
                putBoolean("FIRST_REQUEST_CONSENT", true)
                // 清除GMP相关的临时设置
                putBoolean("TEST_JUST_SHOW_PRIVACY", false)
            }

            // 强制刷新界面以反映更改
            binding.btnJustShowPrivacy.text = "每次都显示GDPR弹框:${Prefs.isTestJustShowGdpr}"

        } catch (e: Exception) {
            e.printStackTrace()
            android.widget.Toast.makeText(this, "重置失败: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
        }
    }
    
    /**
     * 显示Placement ID选择对话框，允许用户选择要显示的广告位
     */
    private fun showPlacementSelector() {
        // placementValues and placementTitles are parallel arrays. The dialog lists the titles,
        // and the tapped index selects the stored value, so both arrays must keep the same order
        // and length.
        val placementValues = arrayOf("all", "menu", "menu_cold_boot", "btm_menubar", "bookmark", "adb", "video")
        val placementTitles = arrayOf("全部广告位", "Menu广告位", "Menu冷启动", "底部菜单栏", "Bookmark广告位", "ADB广告位", "Video广告位")
        
        // 获取当前选中的
        val currentValue = Prefs.testPlacementId
        // A stored value that is not in the list falls back to index 0. For example, "bookmark"
        // gives 4, while "xyz" gives -1 and so 0, which is "all".
        val preSelectedIndex = placementValues.indexOf(currentValue).takeIf { it >= 0 } ?: 0
        
        // 使用简单的AppDialog + 单选列表实现
        val listItems = placementTitles.mapIndexed { index, title ->
            app.dialog.AppDialog.ListItem(
                text = title,
                iconRes = android.R.drawable.ic_menu_more
            )
        }
        
        // Arguments are built through the Builder.bundle DSL with the current index preselected
        // both as the list selection and as singleChoiceResult, and autoDismiss is set.
        val dialog = app.dialog.AppDialog()
        dialog.setArguments(app.dialog.AppDialog.Builder.bundle {
            title = "选择广告位(long click提前显示)"
            listItems(listItems, preSelectedIndex)
            singleChoiceResult = preSelectedIndex
            positiveText = "取消"
            autoDismiss = true
        })
        dialog.setOnAppDialogCallback(object : app.dialog.AppDialog.AppDialogCallback {
            // Stores the value at the tapped index and shows its title in a toast. The button
            // label is refreshed from Prefs.isShowNewsMidFront rather than from the chosen
            // placement.
            override fun onListItemClick(index: Int, item: app.dialog.AppDialog.ListItem): Boolean {
                // 保存选中的placement ID
                Prefs.testPlacementId = placementValues[index]
                
                // 更新UI显示
                binding.btnNewsMid.text = "news mid front show:${Prefs.isShowNewsMidFront}"
                
                // 显示确认消息
                android.widget.Toast.makeText(this@TestActivity, "已选择: ${placementTitles[index]}", android.widget.Toast.LENGTH_SHORT).show()
                
                return true // 点击后关闭对话框
            }
            
            override fun onNegativeClick() {
                // 用户取消，不改变任何设置
            }
        })
        dialog.show(this)
    }
}
    
// 动画参数（可调整）
private const val WAVY_AMPLITUDE = -20f
