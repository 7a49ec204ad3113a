/*
 * Menu click handler shared by two activities: kind 0 casts the activity to NewsDetailActivity,
 * and any other kind casts it to NewsReaderActivity. Each branch dismisses the dialog and reads
 * the clicked label by index. When that label matches one resource string, it shows that
 * activity's lazily created fragment.
 */
package app.history

import android.view.View
import app.ui.BaseActivity
import com.peldevo.web.smart.browser.ui.news.NewsDetailActivity
import np.NPFog

class MenuItemClickAction(
    val dialog: FlushPendingJob,
    val items: ArrayList<String>,
    val activity: BaseActivity<*>,
    val kind: Int
) : (View, Int) -> Unit {
    override fun invoke(view: View, id: Int) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                val resId = items[id]
                val ctx = activity as NewsDetailActivity
                if (resId == ctx.getString(NPFog.d(2103060639))) {
                    ctx.lazyUnused.value.showSafely(ctx.supportFragmentManager)
                }
            }
            else -> {
                dialog.dismiss()
                val resId = items[id]
                val ctx = activity as NewsReaderActivity
                if (resId == ctx.getString(NPFog.d(2103060639))) {
                    ctx.lazyDefault.value.showSafely(ctx.supportFragmentManager)
                }
            }
        }
    }
}
