/*
 * Fills the clean-result layout of BaseCleanActivity with the byte count passed by the cleaning
 * step, sets the titles, and makes the next button run the boost action. The ad keys and scene
 * pick this screen's ads.
 */
package com.peldevo.web.smart.browser.ui.garbage.ui

import android.os.Bundle
import android.text.format.Formatter
import app.garbage.BaseCleanActivity
import app.voice.VoiceActionHandler
import com.peldevo.web.smart.browser.R
import scene.SourceType

/**
 * The cleaner's result: how much was freed ("INTENT_CLEAN_SIZE"), and the boost offered next.
 */
class GarbageEndActivity : BaseCleanActivity() {

    override val nativeAdKey: String
        get() = "Ad_Clean_Result_Native"

    override val insertAdKey: String
        get() = "Ad_Clean_Result_Insert"

    override val adScene: SourceType
        get() = SourceType.CLEAN

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        super.onCreateCustom(savedInstanceState)
        // A missing extra reads as 0 and is shown as a zero size.
        val freed = intent.getLongExtra("INTENT_CLEAN_SIZE", 0L)
        binding.titleText.setText(R.string.clean_result_title)
        binding.countText.text = getString(R.string.clean_result_freed, Formatter.formatFileSize(this, freed))
        binding.subtitleText.setText(R.string.clean_result_next)
        binding.actionText.setText(R.string.clean_result_boost_hint)
        binding.btnHotNext.setText(R.string.clean_result_boost)
        // Mode 9 selects the handler's boost branch.
        binding.btnHotNext.setOnClickListener { VoiceActionHandler(this, 9).invoke(it) }
    }
}
