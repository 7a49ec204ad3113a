/*
 * Shared helpers for bookmark folders: a default folder name read from a string resource, the last
 * saved folder read from Prefs, and a random icon colour for new folders.
 */
package app.bookmark

import android.content.Context
import androidx.core.content.ContextCompat
import app.billing.Prefs
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.R
import np.NPFog
import kotlin.random.Random

object BookmarkFolderUtils {

    val defaultFolders: ArrayList<Any> by lazy {
        ArrayList<Any>()
    }

    /** defaultFolders under the call the folder picker makes. */
    @JvmName("defaultFolderList")
    fun getDefaultFolders(): ArrayList<Any> = defaultFolders

    fun getDefaultFolderName(): String {
        return  BaseApplication.getAppContext().getString(NPFog.d(2103062198))
    }


    /**
     * Returns the folder id first, then its name; a missing or null pref falls back to id "0" and
     * the default folder name.
     */
    fun getSavedFolder() =
        Pair(Prefs.getString("BOOKMARK_FOLDER_ID", "0") ?: "0",
            Prefs.getString("BOOKMARK_FOLDER_NAME", getDefaultFolderName())
                ?: getDefaultFolderName())

    fun getFolderIcon(context: Context): Int {
        return ContextCompat.getColor(
            context, when (Random.nextInt(6)) {
                0 -> R.color.bookmark_folder_icon_1
                1 -> R.color.bookmark_folder_icon_2
                2 -> R.color.bookmark_folder_icon_3
                3 -> R.color.bookmark_folder_icon_4
                4 -> R.color.bookmark_folder_icon_5
                else -> R.color.bookmark_folder_icon_6
            }
        )
    }

}
