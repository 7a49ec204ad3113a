package app.garbage

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.BaseActivity
import app.ui.binding.ActivityGarbageEndBinding
import com.peldevo.web.smart.browser.R
import scene.SourceType

/**
 * The result page of a cleaner job (clean, boost): a title, an icon, a count line and a button
 * to the next job. Subclasses fill the texts and name their ad keys and scene.
 */
abstract class BaseCleanActivity : BaseActivity<ActivityGarbageEndBinding>() {

    abstract val nativeAdKey: String

    abstract val insertAdKey: String

    abstract val adScene: SourceType

    override fun inflateBinding(): ActivityGarbageEndBinding {
        val view = layoutInflater.inflate(R.layout.activity_garbage_end, null, false) as LinearLayout
        return ActivityGarbageEndBinding(
            view,
            view.findViewById<TextView>(R.id.title_text)!!,
            view.findViewById<ImageView>(R.id.icon_image)!!,
            view.findViewById<TextView>(R.id.count_text)!!,
            view.findViewById<TextView>(R.id.subtitle_text)!!,
            view.findViewById<TextView>(R.id.action_text)!!,
            view.findViewById<TextView>(R.id.btn_hot_next)!!
        )
    }

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        binding.root.findViewById<View>(R.id.iv_back)!!.setOnClickListener { finish() }
    }
}
