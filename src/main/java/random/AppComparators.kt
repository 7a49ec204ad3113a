package random

import com.peldevo.web.smart.browser.ui.garbage.bean.AppInfo

/** Orders of installed apps; the daily report takes the first ones under defaultOrder. */
object AppComparators {
    /** Largest app first. */
    @JvmField
    val defaultOrder: Comparator<AppInfo> = compareByDescending { it.size }

    /** The default random source (kotlin.random.Random), under the name the recommend categories pick with. */
    val random: kotlin.random.Random get() = kotlin.random.Random
}
