package app.common

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.peldevo.web.smart.browser.BaseApplication

object ToastUtils {
    /** Shows a short toast of a string resource, on the main thread whatever thread calls. */
    @JvmStatic
    fun show(resId: Int) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(BaseApplication.getAppContext(), resId, Toast.LENGTH_SHORT).show()
        }
    }
}
