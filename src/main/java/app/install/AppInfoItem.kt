/*
 * One scanned app for the list: package, label, icon, a selection flag, row type 1.
 */
package app.install

import android.graphics.drawable.Drawable
import app.adapters.ItemType

class AppInfoItem(
    val packageName: String,
    val appName: String,
    val icon: Drawable?
    ) : ItemType
{
    var selected: Boolean = false

    override fun getType(): Int 
    {
        return 1
    }
}
