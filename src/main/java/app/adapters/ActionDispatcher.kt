package app.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection

import app.analytics3.Analytics
import app.analytics3.flushReportsJob
import app.api.VideoInfo
import app.billing.AppHelper
import app.billing.ScreenUtils
import app.billing.launchWithCode
import app.browser.menu.VideoInfoAdapter
import app.browser.menu.VideoItemHolder
import app.handlers.MessageHandler
import app.history.DetailListViewHolder
import com.peldevo.web.smart.browser.BaseApplication
import app.location.ErrorCode
import app.location.LocationHelper
import app.location.LocationResultFunction
import app.locator.RequestBuilder
import app.media.MediaItem
import media.MediaType
import app.network.ApiResult
import app.player.Navigator
import app.player.PlaylistSheetFragment
import app.player.ui.ActionSheet
import app.player.ui.MediaViewHolder
import app.player.ui.MultiActionLambda
import app.player.ui.ShortItemAction
import app.player.ui.ShortItemState
import app.player.ui.ShortVideoHolder
import app.player.ui.VideoItemViewHolder
import app.search.MiscQuery
import app.search.filter.UrlRule
import app.billing.CountryFlags
import app.tabs2.TabManager
import app.ui.binding.ActivityVideoOpenBinding
import databinding.LayoutPlayerControllerBinding

import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.db.BrowserDB_Impl
import com.peldevo.web.smart.browser.file.VideoOpenActivity
import com.peldevo.web.smart.browser.ui.main.MainActivity
import com.peldevo.web.smart.browser.ui.video.ShortUserActivity
import com.peldevo.web.smart.browser.ui.video.ShortVideoActivity

import java.io.File
import java.lang.ref.WeakReference
import java.util.LinkedList
import kotlinx.coroutines.launch

// Each kind selects one of the callbacks this class stands for.
class ActionDispatcher(@JvmField val kind: Int, @JvmField val owner: Any?, @JvmField val payload: Any?) : (Any?) -> Any? {
    /**
     * Casts it, owner and payload to the types that kind expects, so a mismatched combination
     * throws ClassCastException. Kinds 0 to 2 return null, kinds 3 and 4 return the insert result,
     * and every other kind returns Unit.
     */
    override operator fun invoke(it: Any?): Any? {
        return when (kind) {
            // Kind 0 runs the owner's secondary RecordDao handle on the connection it is given,
            // with the ViewConfig payload.
            0 -> { ((owner as CallbackHub).secondary as RecordDao).handle(it as SQLiteConnection, payload as ViewConfig); null }
            1 -> { (owner as ReportDao).entityAdapter.insert(it as SQLiteConnection, payload as ReportData); null }
            // Kind 2 matches kind 0 except for the owner type and the TimestampedData payload, and
            // reaches the same RecordDao handle.
            2 -> { ((owner as Dispatcher).secondary as RecordDao).handle(it as SQLiteConnection, payload as TimestampedData); null }
            3 -> {
                // Ids come back in input order, -1 for a null entry, and a null list inserts
                // nothing; nullif in the adapter's statement lets SQLite assign fresh rowids to ids of 0.
                (owner as WebHistoryDao).__insertAdapterOfWebHistoryItem.insertAndReturnIdsList(it as SQLiteConnection, payload as ArrayList<Any?>?)
            }
            // Kind 4 inserts one WebHistory row and passes the adapter's return value through
            // unchanged.
            4 -> (owner as WebHistoryDao).__insertAdapterOfWebHistoryItem.insert(it as SQLiteConnection, payload as WebHistory)
            5 -> {
                val c = (owner as MediaViewHolder).itemView.context
                val action = ShortItemAction(payload as ShortItemState, 1)
                val intent = Intent(c, ShortUserActivity::class.java)
                // ShortItemAction in mode 1 fills the intent before it is started, so whatever it
                // adds is present when ShortUserActivity launches.
                action.invoke(intent)
                c.startActivity(intent)
                Unit
            }
            6 -> {
                val state = owner as ShortItemState
                val m = state.parent
                // The parent's video info, displayed list and url are parked in CountryFlags
                // fields before any screen is closed or started.
                CountryFlags.pendingInfo = m.videoInfo; CountryFlags.pendingList = m.displayedItems; CountryFlags.pendingUrl = m.videoUrl
                // Each ShortVideoActivity found in BaseApplication.activities is finished with a
                // zero transition, so the new one does not stack on an old instance.
                for (a in BaseApplication.activities) if (a.javaClass == ShortVideoActivity::class.java) { a.finish(); a.overridePendingTransition(0, 0) }
                val c = (payload as ShortVideoHolder).itemView.context
                // The new screen receives the entity's media id and the tapped position as the
                // extras "media_id" and "position".
                c.startActivity(Intent(c, ShortVideoActivity::class.java).also { intent -> intent.putExtra("media_id", state.entity.mediaId); intent.putExtra("position", state.position) })
                Unit
            }
            7 -> {
                val c = (owner as VideoItemViewHolder).itemView.context
                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and drops the
                // activities above it, instead of creating a second instance. The url is then
                // opened through TabManager.
                c.startActivity(Intent(c, MainActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP) })
                TabManager.open(0, (payload as VideoInfo).getUrl())
                Unit
            }
            8 -> {
                val s = owner as ActionSheet
                val view = payload as LinearLayout
                // onAction receives the tapped row's view id before the sheet hides, and it is
                // skipped when onAction is null.
                s.onAction?.invoke(view.id)
                s.hide()
                // Only the tv_report row counts as a report and launches the reason code. Every
                // other row logs "not".
                if (view.id == R.id.tv_report) { Analytics.logEvent("short_report", "report"); launchWithCode(R.string.short_reason_yourself) }
                else Analytics.logEvent("short_report", "not")
                Unit
            }
            9 -> {
                // The text input sheet's outside, top panel and cancel (InputDialogFragment) share this kind: the sheet closes.
                if (owner is app.history.InputDialogFragment) { owner.hideKeyboardAndDismiss(); return Unit }
                // Kind 9 handles an upload result. The owner is the list of sent ReportData, and
                // the payload is an optional success callback.
                val toDelete = owner as List<*>
                val success = payload as (() -> Any?)?
                if ((it as ApiResult).code >= 300) {
                    for (entry in toDelete) (entry as ReportData).status = 0
                    synchronized(Analytics.lock) {
                        val db = BrowserDB.getInstance().reportDao()
                        val block = HistoryDaoAction(db, toDelete, 1)
                        // Room's performBlocking runs HistoryDaoAction mode 1 as a write
                        // transaction, not read-only. Analytics.lock keeps it from overlapping the
                        // other report writes.
                        performBlocking(db.database, false, true, block)
                    }
                    // The uploading flag is cleared on both branches, after the lock is released.
                    Analytics.uploading = false
                } else {
                    val b = synchronized(Analytics.lock) {
                        val holder = BrowserDB.getInstance()
                        val db = holder.reportDao()
                        val block = HistoryDaoAction(db, toDelete, 0)
                        performBlocking(db.database, false, true, block)
                        holder
                    }
                    Analytics.uploading = false
                    // The success callback runs only on this branch, and only after the mode 0
                    // transaction has completed and the lock is free.
                    success?.invoke()
                    val db1 = b.reportDao()
                    val query = MiscQuery(24)
                    // MiscQuery(24) runs read-only outside a transaction. A result above zero
                    // launches another flushReportsJob on ScreenUtils.scope, so the flush repeats
                    // while the query still reports work.
                    if ((performBlocking(db1.database, true, false, query) as Int) > 0) {
                        ScreenUtils.scope.launch { flushReportsJob {} }
                    }
                }
                Unit
            }
            10 -> {
                val holder = payload as VideoItemHolder
                // The position is read at tap time. getOrNull turns NO_POSITION (-1) or an
                // out-of-range index into null, so a stale holder does nothing.
                val pos = holder.bindingAdapterPosition
                val adapter = owner as VideoInfoAdapter
                val item = adapter.items.getOrNull(pos) as? UrlRule
                if (item != null) {
                    // The filter container toggles only for rules with at least one filter. A rule
                    // with none is still rebound by notifyItemChanged.
                    if ((item.filters?.size ?: 0) > 0) {
                        if (!item.enabled) { holder.binding.filterContainer.visibility = View.VISIBLE; item.enabled = true }
                        else { holder.binding.filterContainer.visibility = View.GONE; item.enabled = false }
                    }
                    adapter.notifyItemChanged(holder.bindingAdapterPosition)
                }
                Unit
            }
            11 -> {
                // The media type's ordinal picks the mimeTypes entry for the same index. For
                // example, ordinal 2 opens the file with types[2], and any ordinal above 4 opens
                // nothing.
                val ordinal = (it as MediaType).ordinal
                val types = Navigator.mimeTypes
                val context = owner as Context
                val media = payload as MediaItem
                when (ordinal) {
                    0 -> Navigator.openFile(context, types[0], File(media.path))
                    1 -> Navigator.openFile(context, types[1], File(media.path))
                    2 -> Navigator.openFile(context, types[2], File(media.path))
                    3 -> Navigator.openFile(context, types[3], File(media.path))
                    4 -> Navigator.openFile(context, types[4], File(media.path))
                }
                Unit
            }
            // The recommend grid's add (RecommendItemCallback 0) shares this kind: the site's row shows that it is a quick link now.
            12 -> { if (owner is app.recommend.RecommendAdapter) { owner.notifyItemChanged((payload as app.recommend.SiteViewHolder).layoutPosition); return Unit }; val f = owner as PlaylistSheetFragment; val str = (f.trackAdapter.getItem((payload as DetailListViewHolder).absoluteAdapterPosition)).let { item -> when (item) { is TrackItem -> item.displayName; is LocalMedia -> item.name; else -> null }}
                // Only a non-empty name is passed to the player sheet, along with the current tab.
                if (str != null && str.isNotEmpty()) f.playerSheet?.onItemSelected(f.selectedTab, str)
                // The sheet closes in every case. The state-loss variant avoids an exception if
                // the dismiss happens after state was saved.
                f.dismissAllowingStateLoss()
                Unit }
            13 -> {
                // The search engine grid's rows (app.search2.ItemViewHolder) share this kind: the tapped engine is selected.
                if (owner is app.search2.SuggestionAdapter) {
                    // notifyDataSetChanged rebinds every row, so both the previously selected
                    // engine and the new one are redrawn.
                    owner.selectedItem = owner.items[(payload as androidx.recyclerview.widget.RecyclerView.ViewHolder).bindingAdapterPosition]
                    owner.notifyDataSetChanged()
                    return Unit
                }
                val activity = owner as VideoOpenActivity
                val locked = (activity.binding as ActivityVideoOpenBinding).playerView.isLocked
                // The icon is chosen from the state before the toggle. An unlocked player gets the
                // first icon, becomes locked, and its controls are hidden.
                val icon = if (!locked) 2131232013 else 2131232017
                val controls = payload as LayoutPlayerControllerBinding
                controls.exoPlayLock.setImageResource(icon)
                (activity.binding as ActivityVideoOpenBinding).playerView.setLock(!locked)
                // Controls are shown again only when the player was locked before the tap.
                val visibility = if (locked) View.VISIBLE else View.GONE
                (activity.binding as ActivityVideoOpenBinding).llActions.visibility = visibility
                controls.exoPosition.visibility = visibility
                controls.exoDuration.visibility = visibility
                controls.exoProgress.visibility = visibility
                controls.exoPlayPause.visibility = visibility
                controls.exoRew2.visibility = visibility
                controls.exoFfwd2.visibility = visibility
                controls.exoPlayOrientation.visibility = visibility
                Unit
            }
            // Kind 14 fires a callback only while AppHelper.callbackCount is 0: owner(true) for a
            // true result, payload() for false. The counter rises on every call and is not reset
            // here, so only the first result of either kind calls back.
            14 -> { if (it as Boolean) { if (AppHelper.callbackCount == 0) (owner as (Boolean) -> Any?).invoke(true); ++AppHelper.callbackCount } else { if (AppHelper.callbackCount == 0) (payload as () -> Any?).invoke(); ++AppHelper.callbackCount }; Unit }
            15 -> {
                val what = (it as ErrorCode)
                val mgr = owner as RequestBuilder
                (mgr.handler as MessageHandler).removeMessages(1)
                val mChecked = mgr.doneFlag as BooleanArray
                // doneFlag[0] is set before release and the callback, so a second result reaching
                // this kind is ignored.
                if (!mChecked[0]) {
                    mChecked[0] = true
                    mgr.release()
                    (payload as (ErrorCode) -> Any?).invoke(what)
                }
                Unit
            }
            else -> {
                val error = it as ErrorCode
                // The activity is held weakly, so a collected activity arrives as null and skips
                // the location request.
                val act = (owner as WeakReference<*>).get() as Activity?
                val cb = payload as (ErrorCode?) -> Any?
                if (act != null && !act.isFinishing && !act.isDestroyed) {
                    val requester = LocationHelper.requester
                    // With a live activity and location enabled, the request is retried with cb
                    // wrapped in LocationResultFunction mode 1, and nothing else runs.
                    if (RequestBuilder.isLocationEnabled(act)) {
                        requester.requestLocation(act, true, LocationResultFunction(1, cb), MultiActionLambda(21))
                        return Unit
                    }
                }
                // Otherwise a PERMISSION_TIME_OUT result answers cb with null. Any other error
                // opens the location settings screen when an activity is still referenced, even a
                // finishing one.
                if (error == ErrorCode.PERMISSION_TIME_OUT) cb(null)
                else if (act != null) {
                    // An exception from startActivity, such as no settings screen being available,
                    // is swallowed.
                    try { act.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) } catch (_: Exception) {}
                }
                error.toString()
                Unit
            }
        }
    }
}
