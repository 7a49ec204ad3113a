/*
 * Result screen of the stop flow. It gives BaseCleanActivity its native and insert ad keys and the
 * TASK scene, then fills the shared end layout after the base setup. The stopped count arrives as
 * INTENT_STOP_COUNT from TaskActivity.openEndPage and is formatted with the same string
 * TaskActivity uses for its finish text.
 */
package com.peldevo.web.smart.browser.ui.task

import androidx.core.content.ContextCompat

import android.os.Bundle
import app.garbage.BaseCleanActivity
import app.view.ViewUtils
import display.WindowUtils
import scene.SourceType
import app.voice.VoiceActionHandler
import app.ui.binding.ActivityGarbageEndBinding
import np.NPFog

/**
 * 任务结束页面
 */
class TaskEndActivity : BaseCleanActivity() {

    override val nativeAdKey: String
        get() = "Ad_Process_Result_Native"

    override val insertAdKey: String
        get() = "Ad_Process_Result_Insert"

    override val adScene: SourceType
        get() = SourceType.TASK

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        super.onCreateCustom(savedInstanceState)

        // 设置状态栏颜色
        WindowUtils.setStatusBarColor(window, ContextCompat.getColor(applicationContext, 2131099917))

        val binding = binding as ActivityGarbageEndBinding



        binding.titleText.setText(2131886714)
        // A missing extra yields 0.
        val count = intent.getIntExtra("INTENT_STOP_COUNT", 0)



        val countText = getString(NPFog.d(2103060638), count.toString())

        binding.countText.text = countText
        binding.iconImage.setImageResource(2131231954)
        binding.subtitleText.setText(2131886123)
        binding.actionText.setText(2131886876)
        binding.btnHotNext.apply {
            setText(2131886216)
            // The button runs VoiceActionHandler with action 11.
            ViewUtils.setClickListener(this, VoiceActionHandler(this@TaskEndActivity, 11))
        }

    }
}
