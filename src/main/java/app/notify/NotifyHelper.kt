/*
 * Maps notification types, click sources and ids to integer codes, builds the PendingIntent a
 * notification carries, and turns a click into analytics events. buildPendingIntent stores type,
 * source, id and an optional string as extras on an Intent for StartActivity. reportClick takes
 * the same type, source and string, picks an event name by source and a label by type, and does
 * nothing for pairs it does not list. Neither method keeps state between calls; the constants and
 * the shared date format are the only shared values.
 */
package app.notify

import com.peldevo.web.smart.browser.BaseApplication
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import app.adapters.HttpSessionHolder
import app.analytics3.Analytics
import com.peldevo.web.smart.browser.ui.start.StartActivity
import java.text.SimpleDateFormat

/**
 * Notification type codes, ids and click sources; builds the PendingIntent
 * that opens StartActivity and reports notification clicks.
 */
object NotifyHelper {
    /**
     * Codes 300 to 307 sit apart from the TYPE_ values 1 to 15; NOTIFY_ID_NEWS (304) is not equal
     * to TYPE_NEWS (5), and reportClick compares only against TYPE_ values, so passing 304 as a
     * type matches no branch.
     */
    @JvmField val typeCode300 = 300
    @JvmField val typeCode302 = 302
    @JvmField val typeCode303 = 303
    @JvmField val NOTIFY_ID_NEWS = 304
    @JvmField val typeCode306 = 306
    @JvmField val typeCode307 = 307
    @JvmField val TYPE_DOWNLOAD = 1
    @JvmField val typeCode14 = 14
    @JvmField val TYPE_CLEAN_HOME = 2
    @JvmField val TYPE_INSTALL = 3
    @JvmField val TYPE_UNINSTALL = 4
    @JvmField val TYPE_NEWS = 5
    @JvmField val TYPE_SEARCH = 6
    @JvmField val TYPE_SCAN = 7
    @JvmField val TYPE_BOOST_UNLOCK = 8
    @JvmField val TYPE_WEATHER = 9
    @JvmField val TYPE_DAILY_REPORT = 10
    @JvmField val TYPE_BOOST_HOME = 11
    @JvmField val TYPE_LUCKY = 12
    @JvmField val TYPE_HISTORY = 15
    /**
     * Go by the values, not the names: delayMediumMs (2000) is shorter than delayShortMs (3000).
     */
    @JvmField val delayShortMs = 3000
    @JvmField val delayMediumMs = 2000
    @JvmField val CODE_1314 = 1314
    @JvmField val delayLongMs = 5000

    // Bit 0x8 of firstArg marks requestCode as not supplied.
    fun buildPendingIntentDefault(type: Int, from: Int, id: Int, requestCode: Int?, firstArg: Int = 0): PendingIntent? {
        // Example: firstArg 8, 9 or 12 has bit 0x8 set, so requestCode is dropped and
        // buildPendingIntent picks a random one; firstArg 0 (the default) or 4 passes requestCode
        // through. The extra string is null on this path.
        return buildPendingIntent(type, from, id, if ((firstArg and 0x8) != 0) null else requestCode, null)
    }

    /**
     * Returns null instead of throwing on any failure, so every caller must handle a null intent.
     */
    fun buildPendingIntent(type: Int, from: Int, id: Int, requestCode: Int?, other: String?): PendingIntent? {
        try {
            val intent = Intent(BaseApplication.getApplication(), StartActivity::class.java)
            intent.putExtra("KEY_NOTIFY_TYPE", type)
            intent.putExtra("KEY_NOTIFY_FROM", from)
            intent.putExtra("KEY_NOTIFY_ID", id)
            if (other != null) {
                intent.putExtra("KEY_NOTIFY_OTHER", other)
            }
            // Math.random() lies in [0, 1), so code falls in 0..19999; it is computed on every
            // call but used only when requestCode is null.
            val code = (Math.random() * 20000).toInt()
            // With FLAG_UPDATE_CURRENT, a second PendingIntent with the same request code and an
            // equal Intent replaces the extras of the first, and Intent equality ignores extras,
            // so two notifications sharing a request code both open with the latest type, from and
            // id. Android 12 (S) and later require a mutability flag, hence FLAG_IMMUTABLE there.
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
            return PendingIntent.getActivity(BaseApplication.getApplication(), requestCode ?: code, intent, flags)
        } catch (ignored: Throwable) {
            return null
        }
    }

    // Logs a click event for the notification type, depending on where the click came from.
    fun reportClick(type: Int, from: Int, other: String?) {
        // Source 0 logs Kib_push_click and calls reportStartById; source 1 logs Stay_push_click
        // and calls reportEventById; sources 2 and 3 log widget and 3D-touch events to Analytics
        // only. A source outside 0 to 3 logs nothing.
        when (from) {
            0 -> {
                // For source 0 the label mostly follows the type name, and both calls receive the
                // same label string.
                if (type == TYPE_HISTORY) {
                    Analytics.getInstance().logEventWithArg("Kib_push_click", "history")
                    HttpSessionHolder.reportStartById(Analytics.getConfig(), "history")
                } else if (type == TYPE_DOWNLOAD) {
                    Analytics.getInstance().logEventWithArg("Kib_push_click", "download")
                    HttpSessionHolder.reportStartById(Analytics.getConfig(), "download")
                } else if (type == TYPE_CLEAN_HOME) {
                    Analytics.getInstance().logEventWithArg("Kib_push_click", "cleanhome")
                    HttpSessionHolder.reportStartById(Analytics.getConfig(), "cleanhome")
                } else if (type == TYPE_INSTALL) {
                    Analytics.getInstance().logEventWithArg("Kib_push_click", "install")
                    HttpSessionHolder.reportStartById(Analytics.getConfig(), "install")
                } else if (type == TYPE_UNINSTALL) {
                    Analytics.getInstance().logEventWithArg("Kib_push_click", "uninstall")
                    HttpSessionHolder.reportStartById(Analytics.getConfig(), "uninstall")
                } else if (type == TYPE_BOOST_UNLOCK) {
                    Analytics.getInstance().logEventWithArg("Kib_push_click", "boostunlock")
                    HttpSessionHolder.reportStartById(Analytics.getConfig(), "boostunlock")
                } else if (type == TYPE_NEWS) {
                    Analytics.getInstance().logEventWithArg("Kib_push_click", "news")
                    HttpSessionHolder.reportStartById(Analytics.getConfig(), "news")
                } else if (type == TYPE_WEATHER) {
                    // other is read only here: exactly "1" gives warmweather, while null or any
                    // other string gives todayweather. Example: reportClick(9, 0, null) reports
                    // todayweather.
                    if (other == "1") {
                        Analytics.getInstance().logEventWithArg("Kib_push_click", "warmweather")
                        HttpSessionHolder.reportStartById(Analytics.getConfig(), "warmweather")
                    } else {
                        Analytics.getInstance().logEventWithArg("Kib_push_click", "todayweather")
                        HttpSessionHolder.reportStartById(Analytics.getConfig(), "todayweather")
                    }
                } else if (type == TYPE_DAILY_REPORT) {
                    Analytics.getInstance().logEventWithArg("Kib_push_click", "dailyreport")
                    HttpSessionHolder.reportStartById(Analytics.getConfig(), "dailyreport")
                } else if (type == TYPE_BOOST_HOME) {
                    Analytics.getInstance().logEventWithArg("Kib_push_click", "boosthome")
                    HttpSessionHolder.reportStartById(Analytics.getConfig(), "boosthome")
                } else if (type == TYPE_LUCKY) {
                    Analytics.getInstance().logEventWithArg("Kib_push_click", "lucky")
                    HttpSessionHolder.reportStartById(Analytics.getConfig(), "lucky")
                }
            }
            // Labels differ from source 0: TYPE_CLEAN_HOME reports clean, TYPE_BOOST_UNLOCK
            // reports process, and weather has no warm or today split; TYPE_SEARCH and TYPE_SCAN
            // are handled only from source 1 onward.
            1 -> {
                if (type == TYPE_NEWS) {
                    Analytics.getInstance().logEventWithArg("Stay_push_click", "news")
                    HttpSessionHolder.reportEventById(Analytics.getConfig(), "news")
                } else if (type == TYPE_SEARCH) {
                    Analytics.getInstance().logEventWithArg("Stay_push_click", "search")
                    HttpSessionHolder.reportEventById(Analytics.getConfig(), "search")
                } else if (type == TYPE_CLEAN_HOME) {
                    Analytics.getInstance().logEventWithArg("Stay_push_click", "clean")
                    HttpSessionHolder.reportEventById(Analytics.getConfig(), "clean")
                } else if (type == TYPE_SCAN) {
                    Analytics.getInstance().logEventWithArg("Stay_push_click", "scan")
                    HttpSessionHolder.reportEventById(Analytics.getConfig(), "scan")
                } else if (type == TYPE_BOOST_UNLOCK) {
                    Analytics.getInstance().logEventWithArg("Stay_push_click", "process")
                    HttpSessionHolder.reportEventById(Analytics.getConfig(), "process")
                } else if (type == TYPE_WEATHER) {
                    Analytics.getInstance().logEventWithArg("Stay_push_click", "weather")
                    HttpSessionHolder.reportEventById(Analytics.getConfig(), "weather")
                }
            }
            // Widget clicks go to Analytics only, with no HttpSessionHolder report, and cover four
            // types.
            2 -> {
                if (type == TYPE_NEWS) {
                    Analytics.getInstance().logEventWithArg("Kib_widget_fun_click", "news")
                } else if (type == TYPE_CLEAN_HOME) {
                    Analytics.getInstance().logEventWithArg("Kib_widget_fun_click", "clean")
                } else if (type == TYPE_SCAN) {
                    Analytics.getInstance().logEventWithArg("Kib_widget_fun_click", "scan")
                } else if (type == TYPE_BOOST_UNLOCK) {
                    Analytics.getInstance().logEventWithArg("Kib_widget_fun_click", "process")
                }
            }
            // Same labels as the widget branch plus search; also Analytics only.
            3 -> {
                if (type == TYPE_SEARCH) {
                    Analytics.getInstance().logEventWithArg("3dtouch_Click", "search")
                } else if (type == TYPE_NEWS) {
                    Analytics.getInstance().logEventWithArg("3dtouch_Click", "news")
                } else if (type == TYPE_CLEAN_HOME) {
                    Analytics.getInstance().logEventWithArg("3dtouch_Click", "clean")
                } else if (type == TYPE_SCAN) {
                    Analytics.getInstance().logEventWithArg("3dtouch_Click", "scan")
                } else if (type == TYPE_BOOST_UNLOCK) {
                    Analytics.getInstance().logEventWithArg("3dtouch_Click", "process")
                }
            }
        }
    }

    /**
     * Pattern aHH:mm puts the AM/PM marker before a 24-hour time, so 15:05 formats as PM15:05 in
     * an English default locale; the marker text follows the device locale.
     */
    @JvmField val timeFormat = SimpleDateFormat("aHH:mm")
    /**
     * Holds only TYPE_UNINSTALL (4) and TYPE_INSTALL (3).
     */
    @JvmField val hiddenTypes: Set<Int> = setOf(TYPE_UNINSTALL, TYPE_INSTALL)
    /**
     * These equal the from values 1, 2 and 3 handled in reportClick; 0 is the only other source it
     * handles.
     */
    @JvmField val SOURCE_STAY = 1
    @JvmField val SOURCE_WIDGET = 2
    @JvmField val SOURCE_3D_TOUCH = 3
}
