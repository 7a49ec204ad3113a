package display

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.R

/** The app's title typeface (font ft, as the clean notification's title uses it). */
object DisplayHelper {
    @JvmStatic
    fun getTypeface(): Typeface? = ResourcesCompat.getFont(BaseApplication.getAppContext(), R.font.ft)
}
