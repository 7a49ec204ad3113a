/*
 * Routes a two-argument callback to one of several unrelated targets, chosen by kind. Each branch
 * casts the target and both arguments to the types that branch expects, so pairing a kind with the
 * wrong target or arguments fails with ClassCastException. Depending on the kind, a branch starts
 * an activity for a result, forwards a menu selection, opens a URL, saves a path pair, reloads a
 * video page, adds an HTTP header, or updates the weather screen after a location permission
 * check.
 */
package app.settings

import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.view.View
import app.analytics3.Analytics
import app.billing.DefaultBrowserHelper
import app.browser.fragment.WebFragment
import app.callbacks.SetDefaultBrowserActivity
import okhttp3.Headers.Builder as HeadersBuilder
import app.history.MenuPopupWindow
import app.location.ErrorCode
import app.location.LocationHelper
import app.ui.binding.WeatherActivityBinding
import app.weather2.SheetState
import app.weather2.WeatherBottomSheet
import app.weather2.WeatherStateObserver
import app.web.WebSourceAdapter
import com.peldevo.web.smart.browser.file.VideoOpenActivity
import com.peldevo.web.smart.browser.weather.WeatherActivity
import com.google.gson.p_2

// Two-argument callback shared by several screens; kind selects what is done with the target.
class CallbackWrapper(@JvmField val target: Any, @JvmField val kind: Int) : (Any?, Any?) -> Unit {

	override fun invoke(ob1: Any?, ob2: Any?) {
		when (kind) {
			0 -> {
				val intent = ob1 as Intent
				val requestCode = ob2 as Int
				val fragment = target as DefaultBrowserDialog
				fragment.startActivityForResult(intent, requestCode)
			}

			1 -> {
				val view = ob1 as View
				val position = ob2 as Int
				val popup = target as MenuPopupWindow
				popup.onSelectedListener?.invoke(view, position)
			}

			2 -> {
				val intent = ob1 as Intent
				val requestCode = ob2 as Int
				val activity = target as SetDefaultBrowserActivity
				activity.startActivityForResult(intent, requestCode)
			}

			3 -> {
				val url = ob1 as String?
				val inSameTab = ob2 as Boolean
				val fragment = target as WebFragment
				fragment.viewModel.openUrl(url, inSameTab)
			}

			4 -> {
				val url = ob1 as String
				val tabId = ob2 as Long
				val adapter = target as WebSourceAdapter
				adapter.openExternalUrl(tabId, url)
			}

			5 -> {
				val savedPath = ob1 as String?
				val relPath = ob2 as String?
				val holder = target as p_2
				holder.b(savedPath, relPath)
			}

			6 -> {
				val tab = ob1 as String
				val url = ob2 as String
				val activity = target as VideoOpenActivity
				// Reloads only when the URL changes, so repeating the current URL has no effect;
				// the tab string decides playlist mode.
				if (activity.currentUrl != url) {
					activity.isPlaylist = tab == "TAB_PLAYLIST"
					activity.currentUrl = url
					activity.reload()
				}
			}

			7 -> {
				// Wraps another launcher: for request codes 100 and 70 on API 29 or higher it
				// records the uptime in DefaultBrowserHelper.launchTime before delegating
				// unchanged.
				@Suppress("UNCHECKED_CAST")
				val launch = target as (Any?, Any?) -> Unit
				val intent = ob1 as Intent
				val reqCode = ob2 as Int
				if (reqCode == 100 || reqCode == 70) {
					if (Build.VERSION.SDK_INT >= 29) {
						DefaultBrowserHelper.launchTime = SystemClock.uptimeMillis()
					}
				}
				launch(intent, reqCode)
			}

			8 -> {
				val k = ob1 as String
				val v = ob2 as String
				val builder = target as HeadersBuilder
				builder.add(k, v)
			}

			else -> {
				// Covers every kind not matched above.
				val success = ob1 as Boolean
				val errorCode = ob2 as ErrorCode
				val activity = target as WeatherActivity
				// On failure the permission state is reset, a sheet is shown and the tip made
				// visible (0 is View.VISIBLE); on success the location is fetched and the tip
				// hidden (8 is View.GONE).
				if (!success) {
					activity.permissionState = 0
					val sheet = WeatherBottomSheet().apply {
						sheetHelper = SheetState(activity, 1)
					}
					sheet.showSheet(activity.supportFragmentManager)
					Analytics.logEvent2("KiB_Perm_gps_show")
					(activity.binding as WeatherActivityBinding).permissionTip.setVisibility(0)
				} else {
					LocationHelper.fetchLocation(activity, WeatherStateObserver(activity, 15))
					(activity.binding as WeatherActivityBinding).permissionTip.setVisibility(8)
				}
			}
		}
	}

}
