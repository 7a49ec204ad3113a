/*
 * Runs a bottom-sheet voice search dialog: it binds its views by hand, shows listening, progress,
 * partial-text and failure views, and may show a native ad under the content. Code outside this
 * class drives it through updateState with a state code from 1 to 5. Only state 5 with error code
 * 7 and a non-empty recognizedText hands that text to resultListener. Each way of closing goes
 * through dismissAllowingStateLoss, which also destroys speechRecognizer. The static isShown and
 * isRecording flags are shared by all instances and are cleared when the view is destroyed.
 */
package app.voice

import app.adapters.CallbackHub
import ads.AdController
import app.analytics3.Analytics
import android.content.Intent
import android.speech.SpeechRecognizer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentManager
import app.ui.BottomSheetBindingFragment
import app.billing.Prefs
import callbacks.AdCallback
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.web.widget.SpreadView
import app.ui.binding.VoiceDialogBinding
import app.view.click
import app.locale.LanguageManager
import nativeads.NativeAd2
import np.NPFog
import app.search.MiscQuery
import app.common.NetworkUtils
import androidx.viewbinding.ViewBindings

class VoiceSearchDialog : BottomSheetBindingFragment<VoiceDialogBinding>() {

    /**
     * Holds the ad returned by AdController.loadNativeAd; a load that returns null keeps the
     * earlier ad, and onDestroyView releases and clears it.
     */
    var nativeAd: NativeAd2? = null
    /**
     * Being lateinit, reading it before assignment throws, which the catch in
     * dismissAllowingStateLoss absorbs.
     */
    lateinit var speechRecognizer: SpeechRecognizer
    var recognizerIntent: Intent? = null
    var resultListener: CallbackHub? = null
    /**
     * Read by states 4 and 5 of updateState but never assigned in this class; empty means no text
     * is available to deliver.
     */
    var recognizedText = ""

    /**
     * Can run several times, from onPause and from states 3 and 5; each step has its own try, so a
     * failed destroy still lets the dialog close.
     */
    override fun dismissAllowingStateLoss() {
        try {
            speechRecognizer.destroy()
        } catch (
            ignored: Throwable
        ) {
        }
        try {
            super.dismissAllowingStateLoss()
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Inflates the layout with no parent, then looks up each required child in a fixed order; the
     * first null lookup stops the chain.
     */
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): VoiceDialogBinding {
        val view = layoutInflater.inflate(NPFog.d(2101684848), null, false)
        // id of the view that could not be found, reported if the lookup fails
        var missingId = 2131362826
        val flIcon = ViewBindings.findChildViewById<View>(view, 2131362826) as FrameLayout?
        if (flIcon != null) {
            missingId = 2131363139
            val ivFailed = ViewBindings.findChildViewById<View>(view, 2131363139) as AppCompatImageView?
            if (ivFailed != null) {
                missingId = 2131363192
                val ivListening = ViewBindings.findChildViewById<View>(view, 2131363192) as AppCompatImageView?
                if (ivListening != null) {
                    // The root is passed to the binding twice, once as its root and once as a
                    // second field.
                    val root = view as LinearLayoutCompat
                    missingId = 2131363294
                    val llContent = ViewBindings.findChildViewById<View>(view, 2131363294) as LinearLayoutCompat?
                    if (llContent != null) {
                        missingId = 2131363389
                        val lottieVoice = ViewBindings.findChildViewById<View>(view, 2131363389) as LottieAnimationView?
                        if (lottieVoice != null) {
                            missingId = 2131363753
                            val rlAd = ViewBindings.findChildViewById<View>(view, 2131363753) as RelativeLayout?
                            if (rlAd != null) {
                                missingId = 2131363851
                                val spreadView = ViewBindings.findChildViewById<View>(view, 2131363851) as SpreadView?
                                if (spreadView != null) {
                                    missingId = 2131364116
                                    val tvLanguage = ViewBindings.findChildViewById<View>(view, 2131364116) as TextView?
                                    if (tvLanguage != null) {
                                        missingId = 2131364118
                                        val tvResult = ViewBindings.findChildViewById<View>(view, 2131364118) as TextView?
                                        if (tvResult != null) {
                                            missingId = 2131364170
                                            val tvFailed = ViewBindings.findChildViewById<View>(view, 2131364170) as TextView?
                                            if (tvFailed != null) {
                                                return VoiceDialogBinding(
                                                    root, flIcon, ivFailed, ivListening, root, llContent,
                                                    lottieVoice, rlAd, spreadView, tvLanguage, tvResult, tvFailed
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindingReady() {
    }

    override fun initViews() {
        Analytics.logEvent("mic_type_show")
        (view?.parent as? View)?.setBackgroundResource(2131231517)
        binding.llBg.click(
            MiscQuery(1)
        )

        val lang = LanguageManager.languageTable[LanguageManager.loadLanguageKey()]
        // Falls back to "English" when the stored key is not in the table.
        val localeName = lang?.displayName ?: "English"

        binding.tvLanguage.text = localeName

        // Loops the animation with no end; states 2 and 5 hide its view.
        binding.lottieVoice.setRepeatCount(LottieDrawable.INFINITE)
        binding.lottieVoice.playAnimation()

        binding.flIcon.click(VoiceActionHandler(this, 0))

    }

    override fun showSafely(manager: FragmentManager) {
        // Set before the superclass call; onDestroyView clears it again.
        isShown = true
        super.showSafely(manager)
    }

    /**
     * Does nothing unless the dialog exists and is showing, so calls that arrive after dismissal
     * are dropped; state codes other than 1 to 5 are also ignored.
     */
    fun updateState(state: Int, errCode: Int) {
        val dialog = dialog

        if (dialog != null && dialog.isShowing) {
            // Restores the listening layout: the animation, spreadView and ivListening become
            // visible, and the result and failure views are hidden.
            if (state == 1) {
                binding.lottieVoice.visibility = View.VISIBLE
                binding.tvFailed.visibility = View.GONE
                binding.tvResult.visibility = View.GONE
                binding.spreadView.visibility = View.VISIBLE
                binding.ivListening.visibility = View.VISIBLE
                binding.ivFailed.visibility = View.GONE
            } else if (state == 2) {
                binding.lottieVoice.visibility = View.GONE
                binding.tvResult.visibility = View.VISIBLE
                // Placeholder until state 4 supplies text.
                binding.tvResult.text = "..."
            } else if (state == 3) {
                dismissAllowingStateLoss()
            } else if (state == 4) {
                try {
                    // With recognizedText "hello", the view shows "hello...".
                    binding.tvResult.text = "$recognizedText..."
                } catch (ignored: Exception) {
                }
            } else if (state == 5) {
                try {
                    // With code 7 and no text, the failure views replace the listening views and
                    // the dialog stays open; any other code closes it without a result.
                    if (errCode == 7) {
                        if (recognizedText.isEmpty()) {
                            binding.tvFailed.visibility = View.VISIBLE
                            binding.spreadView.visibility = View.INVISIBLE
                            binding.ivListening.visibility = View.GONE
                            binding.ivFailed.visibility = View.VISIBLE
                            binding.tvResult.visibility = View.GONE
                            binding.lottieVoice.visibility = View.GONE
                        } else {
                            // The listener runs before the dismiss; if no listener is set, the
                            // text is dropped but the dialog still closes.
                            resultListener?.onSpeechResult(recognizedText)
                            dismissAllowingStateLoss()
                        }
                    } else {
                        dismissAllowingStateLoss()
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * A positive USER_LEVEL hides the ad area and leaves nativeAd untouched. Every other path ends
     * with the same rule: rlAd is visible only when nativeAd is non-null, and llContent gets the
     * matching background. A new ad is requested only when ads are initialized, the device is
     * online and adEnabledFlag is false.
     */
    fun loadAd(notPressBack: Boolean) {
        if (Prefs.getInt("USER_LEVEL", 0) > 0) {
            binding.rlAd.visibility = View.GONE
            binding.llContent.setBackgroundResource(2131231518)
            return
        }
        // Not initialized: an ad loaded earlier can still be shown, but no new one is requested.
        if (!BaseApplication.adsInitialized) {
            binding.rlAd.visibility = if (nativeAd == null) View.GONE else View.VISIBLE
            if (binding.rlAd.visibility == View.VISIBLE) {
                binding.llContent.setBackgroundResource(2131099781)
            } else {
                binding.llContent.setBackgroundResource(2131231518)
            }
            return
        }
        if (NetworkUtils.isOffline()) {
            binding.rlAd.visibility = if (nativeAd == null) View.GONE else View.VISIBLE
            if (binding.rlAd.visibility == View.VISIBLE) {
                binding.llContent.setBackgroundResource(2131099781)
            } else {
                binding.llContent.setBackgroundResource(2131231518)
            }
            return
        }
        if (AdController.adEnabledFlag) {
            binding.rlAd.visibility = if (nativeAd == null) View.GONE else View.VISIBLE
            if (binding.rlAd.visibility == View.VISIBLE) {
                binding.llContent.setBackgroundResource(2131099781)
            } else {
                binding.llContent.setBackgroundResource(2131231518)
            }
            return
        }

        // The elvis operator keeps the previous ad when the load returns null, so the area stays
        // visible with it.
        nativeAd =
            AdController.loadNativeAd(
                activity, binding.rlAd,
                "Stt_native", R.layout.verify_native_lay, notPressBack,
                AdCallback(this, 2))
                ?: nativeAd
        binding.rlAd.visibility = if (nativeAd == null) View.GONE else View.VISIBLE
        if (binding.rlAd.visibility == View.VISIBLE) {
            binding.llContent.setBackgroundResource(2131099781)
        } else {
            binding.llContent.setBackgroundResource(2131231518)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isShown = false
        isRecording = false
        // The ad is released and then nulled, so a later loadAd cannot show a released ad.
        nativeAd?.release()
        nativeAd = null
    }

    override fun onPause() {
        super.onPause()
        // Closes the dialog whenever the fragment pauses, which also destroys the recognizer.
        dismissAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so an ad can be requested again each time the dialog comes back.
        loadAd(false)
    }

    /**
     * These static flags are shared by all instances; isRecording is only cleared in this class,
     * in onDestroyView.
     */
    companion object {
        @JvmField
        var isRecording: Boolean = false

        @JvmField
        var isShown: Boolean = false
    }
}
