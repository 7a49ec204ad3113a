package app.navigation

import android.app.Activity

/**
 * What a news list's promo card (ShapeItemDelegate, VipClickHandler mode 1) opens. The tree does not say
 * which page that is, so it opens none.
 */
object PageNavigator {

    @JvmStatic
    fun open(activity: Activity) {
    }
}
