/*
 * Shows a Lottie animation while GarbageNextRefreshTask runs on the IO dispatcher, then opens
 * GarbageEndActivity with the freed byte count and finishes. freed is read only after withContext
 * returns, so a value set by deleteFiles during the task reaches the intent; otherwise it stays 0.
 */
package com.peldevo.web.smart.browser.ui.garbage.ui

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import app.billing.Prefs
import app.garbage.GarbageNextRefreshTask
import app.storage.FileCleaner
import app.ui.BaseActivity
import app.ui.binding.LottieLayoutBinding
import com.airbnb.lottie.LottieAnimationView
import com.peldevo.web.smart.browser.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The cleaning step: deletes the selected junk off the main thread, stores when it was cleaned
 * and what is left, then opens the result page.
 */
class GarbageNextActivity : BaseActivity<LottieLayoutBinding>() {

    var freed = 0L

    override fun inflateBinding(): LottieLayoutBinding {
        val view = layoutInflater.inflate(R.layout.lottie_layout, null, false) as RelativeLayout
        return LottieLayoutBinding(view, view.findViewById<LottieAnimationView>(R.id.animation)!!)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateCustom(savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO, GarbageNextRefreshTask(this@GarbageNextActivity, null) as suspend CoroutineScope.() -> Unit)
            startActivity(Intent(this@GarbageNextActivity, GarbageEndActivity::class.java).putExtra("INTENT_CLEAN_SIZE", freed))
            // Finishing removes the animation screen, so going back from the result does not
            // return here.
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun deleteFiles(activity: GarbageNextActivity) {
            // Stores the cleaned size, then records the clean time and, as LAST_CLEAN_LEFT, the
            // total size of the items still in cleanItems afterwards.
            activity.freed = FileCleaner.cleanSelected()
            Prefs.putLong(System.currentTimeMillis(), "LAST_CLEAN_TRASH_TIME")
            Prefs.putLong(FileCleaner.cleanItems.sumOf { it.size }, "LAST_CLEAN_LEFT")
        }
    }
}
