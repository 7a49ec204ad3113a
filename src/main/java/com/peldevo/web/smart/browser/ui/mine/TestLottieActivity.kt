/*
 * Shows a simple test screen whose layout root is a ConstraintLayout. inflateBinding checks that
 * two child views exist and throws with the missing view's resource name if one is absent, and
 * onCreateCustom adds no logic.
 */
package com.peldevo.web.smart.browser.ui.mine

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.ui.BaseActivity
import app.ui.binding.ActivityTestLottieBinding

class TestLottieActivity : BaseActivity<ActivityTestLottieBinding>() {

    override fun inflateBinding(): ActivityTestLottieBinding {
        val view = layoutInflater.inflate(2131558463, null, false)
        // id always holds the lookup in progress, so the throw names the first absent child.
        // Neither found child is kept in the binding.
        var id = 2131362565
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
            id = 2131362566
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                val layout = view as ConstraintLayout
                return ActivityTestLottieBinding(layout, 0)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        // Simple binding only activity. No extra logic by default.
    }
}
