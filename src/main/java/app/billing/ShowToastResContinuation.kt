/*
 * Shows a string resource as a long toast using the application context.
 */
package app.billing

import android.widget.Toast
import com.peldevo.web.smart.browser.BaseApplication

fun showToastRes(resId: Int) {
    Toast.makeText(BaseApplication.getContext(), resId, Toast.LENGTH_LONG).show()
}
