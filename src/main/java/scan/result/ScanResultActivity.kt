/*
 * Shows one decoded scan result and a grid of actions for it, choosing the layout from the
 * FOCUS_TYPE extra: phone, Wi-Fi, two URL cases, or plain text by default. Each case reads its own
 * extra and finishes the activity when that extra is null or empty. Otherwise it fills the header
 * views and builds an ItemAdapter whose click listener depends on that item order. The native ad
 * row is refreshed on every resume and its task released on destroy, and the companion helpers
 * open a scanned value in a browser tab.
 */
package scan.result

import ads.AdController
import app.ads3.AdLoadTask2
import app.analytics3.Analytics
import app.tabs2.TabManager
import app.ui.BaseActivity
import app.ui.binding.ScanResultBinding
import app.view.click as setOnSafeClick
import app.billing.Prefs
import app.billing.SearchEngines.buildSearchUrl
import app.billing.BitmapUtils
import app.billing.launchWithCode
import app.browser.fragment.WebFragment
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.R
import android.content.ClipboardManager
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import np.NPFog
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.internal.Ref

/**
 * Abstract, so a concrete subclass must be the activity that is launched.
 */
abstract class ScanResultActivity : BaseActivity<ScanResultBinding>() {

    override fun inflateBinding() = ScanResultBinding.inflate(layoutInflater)

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        Analytics.logEvent2("Kib_qrcode_scan_result")
        // Stamps the current time as year.month.day hour:minute in 24-hour form, using the
        // device's default locale and time zone.
        val format = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault())
        format.timeZone = TimeZone.getDefault()
        binding.tvTime.text = format.format(System.currentTimeMillis())

        val list = mutableListOf<ActionItem>()

        // Four columns, so the five-item phone and Wi-Fi lists wrap onto a second row.
        binding.rvActions.layoutManager = GridLayoutManager(this, 4)

        // The default of 1 matches no listed case, so a missing type falls through to the
        // plain-text branch.
        when (intent.getIntExtra("FOCUS_TYPE", 1)) {
            0 -> {
                val phone = intent.getStringExtra("FOCUS_PHONE")
                // An empty extra leaves nothing to show, so the activity closes before any view is
                // filled; every case opens with the same guard.
                if (phone.isNullOrEmpty()) {
                    finish()
                    return
                }

                binding.ivIcon.setImageResource(2131231134)
                binding.tvResult.text = "${getString(NPFog.d(2103061481))}: $phone"
                binding.tvContent1.visibility = View.GONE
                binding.tvContent2.visibility = View.GONE

                list.add(ActionItem(2131886161, 2131232130))
                list.add(ActionItem(2131886162, 2131232047))
                list.add(ActionItem(2131886158, 2131232049))
                list.add(ActionItem(2131886159, 2131232141))
                list.add(ActionItem(2131886160, 2131232143))
                binding.rvActions.adapter = ItemAdapter(list).apply {
                    // The phone case passes the number first and the activity second, unlike the
                    // URL and text cases, which pass the activity first and add a kind argument.
                    setOnItemClickListener(ContactActionListener(phone, this@ScanResultActivity))
                }
            }

            2 -> {
                val ssid = intent.getStringExtra("FOCUS_WIFI_SSID")
                val pwd = intent.getStringExtra("FOCUS_WIFI_PWD")
                // A mutable holder lets ResultActionHandler read the password line when share is
                // tapped; it starts empty so that sharing works without a password.
                val wifiDisplay = Ref.ObjectRef<String>()
                wifiDisplay.element = ""
                val type = intent.getIntExtra("FOCUS_WIFI_TYPE", -1)

                if (ssid.isNullOrEmpty()) {
                    finish()
                    return
                }
                binding.ivIcon.setImageResource(2131231138)
                val ssidText = "${getString(NPFog.d(2103061479))}: $ssid"
                binding.tvResult.text = ssidText

                wifiDisplay.element = ""
                // The password line is shown only when a password exists, and the holder keeps the
                // same text for sharing.
                if (!pwd.isNullOrEmpty()) {
                    wifiDisplay.element = "${getString(NPFog.d(2103061478))}: $pwd"
                    binding.tvContent1.text = wifiDisplay.element
                    binding.tvContent1.isVisible = true
                } else {
                    binding.tvContent1.isVisible = false
                }

                var wifiType = ""
                // Type codes map 1 to OPEN, 2 to WPA and 3 to WEP. Any other code, such as 5,
                // leaves wifiType empty and hides the type line, as does a missing extra (-1).
                if (-1 != type) {
                    when (type) {
                        1 -> {
                            wifiType = "OPEN"
                        }

                        2 -> {
                            wifiType = "WPA"
                        }

                        3 -> {
                            wifiType = "WEP"
                        }
                    }
                    if (wifiType.isNotEmpty()) {
                        binding.tvContent2.text = "${getString(NPFog.d(2103061477))}: $wifiType"
                        binding.tvContent2.isVisible = true
                    } else {
                        binding.tvContent2.isVisible = false
                    }
                } else {
                    binding.tvContent2.isVisible = false
                }

                // Five items in this order; ResultActionHandler acts on positions 0 to 4, so
                // reordering them changes which action a tap runs.
                list.add(ActionItem(2131886163, 2131232161))
                list.add(ActionItem(2131886164, 2131232049))
                list.add(ActionItem(2131886165, 2131232049))
                list.add(ActionItem(2131886159, 2131232141))
                list.add(ActionItem(2131886160, 2131232143))
                binding.rvActions.adapter = ItemAdapter(list).apply {
                    setOnItemClickListener(ResultActionHandler(this@ScanResultActivity, ssid, pwd, ssidText, wifiDisplay))
                }
            }

            3 -> {
                val url = intent.getStringExtra("FOCUS_URL")
                if (url.isNullOrEmpty()) {
                    finish()
                    return
                }

                binding.ivIcon.setImageResource(2131231137)
                binding.tvResult.text = url
                binding.tvContent1.visibility = View.GONE
                binding.tvContent2.visibility = View.GONE

                list.add(ActionItem(2131886156, 2131232159))
                list.add(ActionItem(2131886158, 2131232049))
                list.add(ActionItem(2131886159, 2131232141))
                list.add(ActionItem(2131886160, 2131232143))
                binding.rvActions.adapter = ItemAdapter(list).apply {
                    // The two URL cases differ in icon, first action and the kind value given to
                    // the listener: 0 here, 2 in the next case and 3 for text.
                    setOnItemClickListener(ContactActionListener(this@ScanResultActivity, url, kind = 0))
                }
            }

            4 -> {
                val url = intent.getStringExtra("FOCUS_URL")
                if (url.isNullOrEmpty()) {
                    finish()
                    return
                }

                binding.ivIcon.setImageResource(2131231135)
                binding.tvResult.text = url
                binding.tvContent1.isVisible = false
                binding.tvContent2.isVisible = false
                list.add(ActionItem(2131886157, 2131232112))
                list.add(ActionItem(2131886158, 2131232049))
                list.add(ActionItem(2131886159, 2131232141))
                list.add(ActionItem(2131886160, 2131232143))
                binding.rvActions.adapter = ItemAdapter(list).apply {
                    setOnItemClickListener(ContactActionListener(this@ScanResultActivity, url, kind = 2))
                }
            }

            else -> {
                val text = intent.getStringExtra("FOCUS_TEXT")
                if (text.isNullOrEmpty()) {
                    finish()
                    return
                }

                binding.ivIcon.setImageResource(2131231136)
                // Lets long free text scroll inside the result view.
                binding.tvResult.movementMethod = ScrollingMovementMethod()
                binding.tvResult.text = text
                binding.tvContent1.visibility = View.GONE
                binding.tvContent2.visibility = View.GONE

                list.add(ActionItem(2131886158, 2131232049))
                list.add(ActionItem(2131886159, 2131232141))
                list.add(ActionItem(2131886160, 2131232143))
                binding.rvActions.adapter = ItemAdapter(list).apply {
                    setOnItemClickListener(ContactActionListener(this@ScanResultActivity, text, kind = 3))
                }
            }
        }
    }

    override fun onAfterCreate() {
        // The back arrow only closes the screen.
        binding.ivTitleBack.setOnSafeClick {
            finish()
        }
    }

    fun copyToClipboard(f: String?) {
        // The safe cast leaves b null if the service is unavailable; the copy is then skipped, but
        // launchWithCode still runs.
        val b = getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager
        b?.setText(f)
        launchWithCode(2131887313)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one, always with isFirst false.
        loadNativeAd(isFirst = false)
    }

    /**
     * When USER_LEVEL is not above 0, every branch ends with both ad views visible exactly when
     * nativeAd is non-null, so an earlier ad stays on screen if no new one loads.
     */
    fun loadNativeAd(isFirst: Boolean) {
        // A VIP user (USER_LEVEL above 0) sees no native ad
        if (Prefs.getInt("USER_LEVEL", 0) > 0) {
            binding.rlNative.isVisible = false
            binding.vNative.isVisible = false
            return
        }

        val bool1: Boolean
        val isPremium = BaseApplication.isPremium
        if (isPremium) {
            bool1 = AdController.isAdEnabled("Ad_Qr_Result_Native")
            if (bool1) {
                binding.rlNative.isVisible = nativeAd != null
                binding.vNative.isVisible = nativeAd != null
            } else {
                binding.rlNative.isVisible = true
                binding.vNative.isVisible = true
                // The row is made visible before the load call, which receives the container, the
                // placement key, the layout, the isFirst flag and onThemeChanged as its close
                // callback; a null result keeps the previous ad.
                val newIsOverlay = AdController.loadNativeAd(this, binding.rlNative, "Ad_Qr_Result_Native", R.layout.view_ad_output_native_big, isFirst, this::onThemeChanged)
                if (newIsOverlay != null) {
                    nativeAd = newIsOverlay
                }
                binding.rlNative.isVisible = nativeAd != null
                binding.vNative.isVisible = nativeAd != null
            }

        } else {
            binding.rlNative.isVisible = nativeAd != null
            binding.vNative.isVisible = nativeAd != null
        }

    }

    /** Native广告 */
    var nativeAd: AdLoadTask2? = null

    /**
     * Releases the ad task and clears the reference before the base class tears down.
     */
    override fun onDestroy() {
        nativeAd?.release()
        nativeAd = null
        super.onDestroy()
    }

    /** The native ad was closed: its row goes. */
    fun onThemeChanged() {
        // Hides both the container and the separate view, as the USER_LEVEL branch does.
        binding.rlNative.isVisible = false
        binding.vNative.isVisible = false
    }

    companion object {
        /**
         * Called by ResultActionHandler for the SSID. Text that BitmapUtils.isUrl accepts opens
         * directly, and anything else becomes a search URL; either way a WebFragment tab is
         * selected or opened, and then the application is refreshed.
         */
        fun saveRecord(f: String) {
            if (BitmapUtils.isUrl(f)) {
                TabManager.selectOrOpenTab(WebFragment::class.java, f)
            } else {
                TabManager.selectOrOpenTab(WebFragment::class.java, buildSearchUrl(f))
            }

            BaseApplication.instance.refresh()
        }

        fun saveEncodedRecord(f: String) {
            // Unlike saveRecord, this always builds a search URL, even when the text is already a
            // URL.
            TabManager.selectOrOpenTab(WebFragment::class.java, buildSearchUrl(f))
            BaseApplication.instance.refresh()
        }
    }
}
