/*
 * Maps a shortcut type code to the screen it opens: 0 opens focus after logging an analytics
 * event, 1 and 3 open the news list, 2 opens weather, 4 opens the file screen for a result, and
 * any other code opens bookmarks at index 0.
 */
package app.ui.click

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import app.analytics3.Analytics
import com.peldevo.web.smart.browser.ui.bookmarkhistory.BookmarkActivity
import com.peldevo.web.smart.browser.ui.file.FileActivity
import com.peldevo.web.smart.browser.ui.focus.FocusActivity
import com.peldevo.web.smart.browser.ui.news.NewsListActivity
import com.peldevo.web.smart.browser.weather.WeatherActivity

/**
 * Implements Function1 directly, so an instance can be passed wherever a (Any?) -> Unit click
 * callback is expected.
 */
class ShortcutNavigationListener(private val context: Context, private val type: Int) :
    Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        // Every type needs a View argument, though only this cast uses it; any other argument
        // throws ClassCastException.
        p1 as View

        when (type) {
            0 -> {
                // The event is logged before startActivity, so it is recorded even when the launch
                // fails.
                Analytics.logEvent2("Kib_qrcode_enter_pg")

                context.startActivity(
                    Intent(context, FocusActivity::class.java)
                )
            }

            1 -> context.startActivity(
                Intent(context, NewsListActivity::class.java)
            )

            2 -> context.startActivity(
                Intent(context, WeatherActivity::class.java)
            )

            // Types 1 and 3 open the same NewsListActivity.
            3 -> context?.run {
                startActivity(
                    Intent(context, NewsListActivity::class.java)
                )
            }

            // 3245 is the request code for the file picker result
            4 -> (context as Activity).startActivityForResult(
                Intent(
                    context, FileActivity::class.java
                ), 3245
            )

            else -> context?.let { it.startActivity(Intent(it, BookmarkActivity::class.java).putExtra(BookmarkActivity.KEY_INDEX, 0)) }
        }
    }
}
