/*
 * Builds the weather notification as three RemoteViews: a big panel, a small panel and a compact
 * panel that also shows up to five hourly slots. The caller passes the current weather, an
 * optional city, optional hourly data and an optional background image URL. When that URL is
 * given, buildWidget first loads the image synchronously, because whether it loaded decides both
 * the icon variants and the background on the two small views. One loop then fills all three
 * views, and the click intents built in that loop are passed on. The result is a NotificationData
 * whose main view depends on the API level.
 */
package app.notify2

import android.app.PendingIntent
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import com.bumptech.glide.Glide
import com.peldevo.web.smart.browser.R

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import app.billing.ScreenUtils
import com.peldevo.web.smart.browser.BaseApplication
import app.device.SystemPropertyReader
import app.notify.NotificationData
import app.notify.NotifyHelper
import app.theme.ColorUtils
import app.weather2.WeatherUtils
import app.weather3.CityLocation
import app.weather3.CurrentWeather

object WidgetUpdater {

    /**
     * Last background image that loaded successfully. It is only written when a load succeeds, so
     * a failed or skipped load leaves the previous bitmap in place.
     */
    var backgroundBitmap: Bitmap? = null

    /**
     * Horizontal padding of 12 dp, converted to pixels once when the object is initialised.
     */
    val padding = ScreenUtils.dpToPx(12)

    fun buildWidget(
        isSuccess: Boolean,
        cityLocation: CityLocation?,
        weatherData: CurrentWeather?,
        hourlyData: ArrayList<CurrentWeather>?,
        bgUrl: String
    ): NotificationData {
        val context = BaseApplication.getContext()

        val smallView = RemoteViews(context.packageName,
            R.layout.small_notification_panel)
        val bigView = RemoteViews(context.packageName,
            R.layout.big_notification_panel)

        val smallView22 = RemoteViews(context.packageName,
            R.layout.small_notification_panel2)

        // Padding applies below API S, or when isMiui() is true on a level other than S. For
        // example, API 33 with isMiui() true gets padding, API 31 with isMiui() true does not, and
        // API 33 without it does not. The compact view is never padded.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || (SystemPropertyReader.isMiui() && Build.VERSION.SDK_INT != Build.VERSION_CODES.S)) {
            smallView.setViewPadding(R.id.notification_content, padding, 0, padding, 0)
            bigView.setViewPadding(R.id.notification_content, padding, 0, padding, 0)
        }

        var bitmap: Bitmap? = null
        // An empty URL skips loading, so bitmap stays null: every view then uses the plain icons
        // and gets no background image.
        if (bgUrl.isNotEmpty()) {
            try {
                val screenWidth = ScreenUtils.getScreenMetrics().widthPixels
                val screenHeight = ScreenUtils.dpToPx(222)
                // submit().get() blocks the calling thread until Glide finishes, so buildWidget
                // must not run on the main thread. The image is sized to the screen width by 222
                // dp. Any failure is swallowed and leaves bitmap null.
                bitmap = Glide.with(context)
                    .asBitmap()
                    .load(bgUrl)
                    .override(screenWidth, screenHeight)
                    .submit()
                    .get()
                backgroundBitmap = bitmap
            } catch (e: Exception) {
            }
        }

        // Reassigned on every pass of the loop, so the returned intent is the one built for the
        // compact view.
        var intent: PendingIntent? = null
        // Index 0 is bigView, 1 is smallView and 2 is smallView22. The branches below key on these
        // indexes, so changing the list order changes which view gets which content.
        listOf(bigView, smallView, smallView22).forEachIndexed { index, view ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && index != 2 && ColorUtils.isSupported()) {
                ColorUtils.get(context).applyContentTextColor(view, R.id.temperatureTextView)

                ColorUtils.get(context).applyContentTextColor(view, R.id.unitTextView)
                ColorUtils.get(context).applyContentTextColor(view, R.id.subtitleTextView)

                ColorUtils.get(context).applyContentTextColor(view, R.id.conditionTextView)
                ColorUtils.get(context).applyContentTextColor(view, R.id.descriptionTextView)

            }
            // With null weatherData, none of the text, indicator or icon fields are set. The view
            // still gets its click intent, and hourly slots are still filled with a zero timezone
            // offset.
            weatherData?.let { weather ->
                view.setTextViewText(
                    R.id.temperatureTextView,
                    weather.tempText
                )
                view.setTextViewText(
                    R.id.unitTextView,
                    WeatherUtils.unitSymbol()
                )
                // The indicator shows when the weather is flagged severe or when isSuccess is
                // true. It is hidden only when both are false, or when weatherInfo is null and
                // isSuccess is false.
                view.setViewVisibility(
                    R.id.indicatorView,
                    if (weather.weatherInfo?.isSevere == true || isSuccess) View.VISIBLE else View.GONE
                )
                // A missing location or city shows as an empty subtitle instead of stale text.
                val city = cityLocation?.city ?: ""
                view.setTextViewText(
                    R.id.subtitleTextView,
                    city
                )
                // The compact view puts min/max and the current local time on one line. With min
                // 12, max 20 at 15:45, the "ahh:mm" pattern gives "12°/20°  PM03:45" in an English
                // locale; the AM/PM marker comes from the default locale.
                if (index == 2) {
                    val min = weather.tempMinText
                    val max = weather.tempMaxText
                    val dateFormat = SimpleDateFormat("ahh:mm")
                    val currentDateAndTime = dateFormat.format(Date())
                    view.setTextViewText(
                        R.id.conditionTextView,
                        "$min°/$max°  $currentDateAndTime"
                    )
                } else {
                    // The other views append the unit symbol after both numbers, and show no time.
                    view.setTextViewText(
                        R.id.conditionTextView,
                        weather.tempMinText.toString() + WeatherUtils.unitSymbol() + "/" + weather.tempMaxText + WeatherUtils.unitSymbol()
                    )
                }
                // bigView always uses the plain icon. The other views switch on the background
                // image actually loading.
                if (index == 0) {
                    view.setImageViewResource(R.id.weatherIcon, weather.iconRes)
                } else {
                    if (bitmap != null) {
                        view.setImageViewResource(R.id.weatherIcon, weather.iconResOnImage)
                    } else {
                        view.setImageViewResource(R.id.weatherIcon, weather.iconRes)
                    }
                }
                // A missing description is cleared to an empty string.
                view.setTextViewText(R.id.descriptionTextView, weather.weatherInfo?.description ?: "")
            }
            // Only the compact view shows hourly slots. Entries 1 to 5 fill slots 1 to 5 and entry
            // 0 is skipped. Each slot is filled only if its entry exists: a list of size 3 fills
            // slots 1 and 2, and slots 3 to 5 keep whatever the layout had.
            if (index == 2 && hourlyData != null) {
                if (hourlyData.size > 1) {
                    val currentWeather = hourlyData[1]
                    // The offset's whole hours name the zone and its part hour (19800 gives 5 and
                    // 1800 s) is added to the timestamp, so the hour is right in +5:30 zones.
                    view.setTextViewText(
                        R.id.dayTextView_1,
                        "${
                            WeatherUtils.hourOfDay(
                                (weatherData?.timezoneOffset ?: 0) / 3600,
                                (currentWeather.timestamp + (weatherData?.timezoneOffset ?: 0) % 3600) * 1000
                            )
                        }H"
                    )
                    // Hourly temperatures get a bare degree sign with no unit symbol.
                    view.setTextViewText(
                        R.id.temperatureTextView_1,
                        currentWeather.tempText + "°"
                    )
                    // The hourly icon follows the same rule as the main icon: the on-image variant
                    // only when the background bitmap loaded.
                    if (bitmap != null) {
                        view.setImageViewResource(R.id.iconView_1, currentWeather.iconResOnImage)
                    } else {
                        view.setImageViewResource(R.id.iconView_1, currentWeather.iconRes)
                    }
                }
                if (hourlyData.size > 2) {
                    val currentWeather = hourlyData[2]
                    view.setTextViewText(
                        R.id.dayTextView_2,
                        "${
                            WeatherUtils.hourOfDay(
                                (weatherData?.timezoneOffset ?: 0) / 3600,
                                (currentWeather.timestamp + (weatherData?.timezoneOffset ?: 0) % 3600) * 1000
                            )
                        }H"
                    )
                    view.setTextViewText(
                        R.id.temperatureTextView_2,
                        currentWeather.tempText + "°"
                    )
                    if (bitmap != null) {
                        view.setImageViewResource(R.id.iconView_2, currentWeather.iconResOnImage)
                    } else {
                        view.setImageViewResource(R.id.iconView_2, currentWeather.iconRes)
                    }
                }
                if (hourlyData.size > 3) {
                    val currentWeather = hourlyData[3]
                    view.setTextViewText(
                        R.id.dayTextView_3,
                        "${
                            WeatherUtils.hourOfDay(
                                (weatherData?.timezoneOffset ?: 0) / 3600,
                                (currentWeather.timestamp + (weatherData?.timezoneOffset ?: 0) % 3600) * 1000
                            )
                        }H"
                    )
                    view.setTextViewText(
                        R.id.temperatureTextView_3,
                        currentWeather.tempText + "°"
                    )
                    if (bitmap != null) {
                        view.setImageViewResource(R.id.iconView_3, currentWeather.iconResOnImage)
                    } else {
                        view.setImageViewResource(R.id.iconView_3, currentWeather.iconRes)
                    }
                }
                if (hourlyData.size > 4) {
                    val currentWeather = hourlyData[4]
                    view.setTextViewText(
                        R.id.dayTextView_4,
                        "${
                            WeatherUtils.hourOfDay(
                                (weatherData?.timezoneOffset ?: 0) / 3600,
                                (currentWeather.timestamp + (weatherData?.timezoneOffset ?: 0) % 3600) * 1000
                            )
                        }H"
                    )
                    view.setTextViewText(
                        R.id.temperatureTextView_4,
                        currentWeather.tempText + "°"
                    )
                    if (bitmap != null) {
                        view.setImageViewResource(R.id.iconView_4, currentWeather.iconResOnImage)
                    } else {
                        view.setImageViewResource(R.id.iconView_4, currentWeather.iconRes)
                    }
                }
                if (hourlyData.size > 5) {
                    val currentWeather = hourlyData[5]
                    view.setTextViewText(
                        R.id.dayTextView_5,
                        "${
                            WeatherUtils.hourOfDay(
                                (weatherData?.timezoneOffset ?: 0) / 3600,
                                (currentWeather.timestamp + (weatherData?.timezoneOffset ?: 0) % 3600) * 1000
                            )
                        }H"
                    )
                    view.setTextViewText(
                        R.id.temperatureTextView_5,
                        currentWeather.tempText + "°"
                    )
                    if (bitmap != null) {
                        view.setImageViewResource(R.id.iconView_5, currentWeather.iconResOnImage)
                    } else {
                        view.setImageViewResource(R.id.iconView_5, currentWeather.iconRes)
                    }
                }
            }
            val type = NotifyHelper.TYPE_WEATHER
            val subType = NotifyHelper.NOTIFY_ID_NEWS
            // Every view gets a pending intent built from the same arguments. The last argument
            // carries isSuccess as "1" or "0", and tapping notification_content fires it.
            intent = NotifyHelper.buildPendingIntent(
                type,
                0,
                subType,
                subType + NotifyHelper.delayMediumMs,
                if (isSuccess) "1" else "0"
            )
            view.setOnClickPendingIntent(R.id.notification_content, intent)
            // The background image goes only on the two small views, and a bitmap that has been
            // recycled since loading is skipped.
            if (index != 0) {
                bitmap?.let { loaded ->
                    if (!loaded.isRecycled) {
                        view.setImageViewBitmap(R.id.backgroundImageView, loaded)
                    }
                }
            }
        }

        // On API S and later, bigView fills the fourth and fifth slots; below S, smallView fills
        // them. In both cases smallView22 is the third argument, and the channel description
        // string is the second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return NotificationData(
                NotifyHelper.NOTIFY_ID_NEWS,
                context.getString(R.string.news_notification_channel_description),
                smallView22,
                bigView,
                bigView,
                "weather",
                intent
            )
        } else {
            return NotificationData(
                NotifyHelper.NOTIFY_ID_NEWS,
                context.getString(R.string.news_notification_channel_description),
                smallView22,
                smallView,
                smallView,
                "weather",
                intent
            )
        }
    }

}
