/*
 * Click handler for a news list row, chosen by `kind`. Kind 1 passes the position to `adBinder`,
 * if set. Every other kind stores the current time under its own `Prefs` key, then calls
 * `onItemAction(position)`.
 */
package app.news.list

import android.view.View
import app.billing.Prefs

class ItemClickAction(
    val host: NewsAdapter,
    val position: Int,
    val kind: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                Prefs.putLong(System.currentTimeMillis(), "kgiciwdgsoasjhs")
                host.onItemAction(position)
            }
            1 -> host.adBinder?.invoke(position)
            2 -> {
                Prefs.putLong(System.currentTimeMillis(), "kficiAwddsoaDjhs")
                host.onItemAction(position)
            }
            else -> {
                Prefs.putLong(System.currentTimeMillis(), "kixciAwsdsoagDjhs")
                host.onItemAction(position)
            }
        }
    }
}
