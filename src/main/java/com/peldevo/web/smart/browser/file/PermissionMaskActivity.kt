/*
 * Builds a message from one string resource, with the first case-insensitive match of a second
 * string set in bold, and shows it in the bound layout. Taps on tvGotIt and on the root view go to
 * MaskClickListener with codes 0 and 1.
 */
package com.peldevo.web.smart.browser.file

import app.ext.setOnClick

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import com.peldevo.web.smart.browser.BaseApplication
import androidx.core.content.ContextCompat
import app.ui.binding.PermissionMaskBinding
import display.WindowUtils
import np.NPFog
import app.player.MaskClickListener
import app.ui.BaseActivity

open class PermissionMaskActivity : BaseActivity<PermissionMaskBinding>() {

    /**
     * Both strings are read through the application context from BaseApplication, not through this
     * activity.
     */
    private val appContext: Context = BaseApplication.getContext()

    final override fun inflateBinding() = PermissionMaskBinding.inflate(layoutInflater)

    final override fun onCreateCustom(savedInstanceState: Bundle?) {
        WindowUtils.setStatusBarColor(this, ContextCompat.getColor(this, 2131100538))
        with(binding as PermissionMaskBinding) {
            val builder = SpannableStringBuilder()
            val text = appContext.getString(NPFog.d(2103061439))
            builder.append(text)
            val tt = appContext.getString(NPFog.d(2103061438))
            // The bold span covers the first match and uses tt's length as its end; when there is
            // no match, the message stays plain.
            val indexOf = text.indexOf(
                tt,
                startIndex = 0,
                ignoreCase = true
            )
            if (indexOf != -1) {
                builder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    indexOf,
                    (indexOf + tt.length),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            val formattedString = SpannedString(builder)
            message.text = formattedString
            // tvGotIt and root share one listener class and differ only in the code passed to it.
            tvGotIt.setOnClick(MaskClickListener(this@PermissionMaskActivity, 0))
            root.setOnClick(MaskClickListener(this@PermissionMaskActivity, 1))
        }
    }
}
