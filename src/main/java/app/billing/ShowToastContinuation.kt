/*
 * Shows the given text as a short toast using the application context.
 */
package app.billing

import android.widget.Toast
import com.peldevo.web.smart.browser.BaseApplication

fun showToast(message: String) {
    Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT).show()
}
