/*
 * Acts as one function object whose actionId, fixed at construction, picks the branch of invoke
 * that runs; target is cast to the type that branch expects, and arg carries the call's parameter,
 * if any. Most branches are UI callbacks that return Unit, such as dismissing dialogs, going back,
 * opening the download list or starting activities. A few return data: rows mapped from the
 * FileData table, a string, a regex group, a query result or a created route. A target or arg of
 * the wrong type for the chosen id ends in a ClassCastException, and any id not listed falls to
 * the location-update branch.
 */
package app.voice

import app.analytics3.Analytics
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.ui.BaseActivity
import app.browser.fragment.WebFragment
import app.garbage.ActivityFinishAction
import app.garbage.GarbageConditionalAction
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.ui.file.FileActivity
import com.peldevo.web.smart.browser.ui.garbage.ui.GarbageActivity
import com.peldevo.web.smart.browser.ui.garbage.ui.GarbageEndActivity
import com.peldevo.web.smart.browser.ui.main.MainActivity
import com.peldevo.web.smart.browser.ui.start.WebActivity
import com.peldevo.web.smart.browser.ui.task.TaskActivity
import com.peldevo.web.smart.browser.ui.task.TaskEndActivity
import com.peldevo.web.smart.browser.ui.web.widget.PageSearchBar
import com.google.android.gms.location.LocationRequest
import app.adapters.FileDao
import app.adapters.LocalMedia
import app.adapters.News
import app.ui.binding.DialogRenameBinding
import app.ui.binding.VideoPlayerBinding
import app.ui.binding.VoiceDialogBinding
import db.Database
import dbconfig.DbConfig
import dbconfig.Route
import app.download.list.AdSheetDialog
import app.download.list.DownloadItemViewHolder
import app.download.list.TutorialDialogFragment
import app.download2.DownloadUtils
import app.ui.dialog.DownloadDialog
import app.billing.CountryFlags
import app.locale.LanguageManager
import app.location.FusedLocationProvider
import app.player.Navigator
import app.player.ui.PlayerViewModel
import app.player.ui.ShortItemState
import app.player.ui.ShortsFragment
import app.player.ui.VideoPlayerHolder
import query.QueryCallable
import entry.EntrySource
import scan.result.ScanResultActivity
import app.browser.actions.BookmarkAction
import app.ui.BottomSheetConfirmDialog
import storage.DatabaseHolder
import app.tabs2.TabManager
import app.update.UpdateDialogFragment
import app.billing.AppHelper
import app.billing.launchWithCode
import app.weather2.WeatherBottomSheet
import app.webview.WebViewManager
import java.util.Objects

/**
 * Runs one of several click and callback actions on [target], chosen by [actionId].
 */
class VoiceActionHandler(
    val target: Any,
    val actionId: Int,
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (actionId) {
            // Toggles listening: a visible listening icon is taken to mean the recognizer is
            // active, so a click stops it; otherwise listening starts again with the dialog's
            // intent.
            0 -> {
                val controller = target as VoiceSearchDialog
                if ((controller.binding as VoiceDialogBinding).ivListening.visibility ==
                    android.view.View.VISIBLE
                ) {
                    controller.speechRecognizer.stopListening()
                } else {
                    controller.speechRecognizer.startListening(controller.recognizerIntent)
                }
                return Unit
            }

            1 -> {
                val dialog = target as AdSheetDialog
                val activity = dialog.activity
                // The sheet is dismissed even when it has no activity or URL, so the click always
                // closes it.
                if (activity != null) {
                    val url = dialog.url
                    if (url != null) {
                        Navigator.instance.open(activity, url)
                    }
                }
                dialog.dismissAllowingStateLoss()
                return Unit
            }

            2 -> {
                Analytics.logEvent2("Kib_tutorial_pop_click")
                Analytics.logEventWithArg("Kib_tutorial_demo_enter", "pop")
                WebViewManager.initialized = true
                val url = "https://appassets.androidplatform.net/assets/guide/index.html?lang=" +
                        LanguageManager.loadLanguageKey()
                // The guide page's language comes from the stored language key, and the page opens
                // as a new web tab at the current tab index.
                TabManager.addWebTab(TabManager.currentIndex, url)
                val dialog = target as TutorialDialogFragment
                dialog.dismissAllowingStateLoss()
                val activity = BaseApplication.currentActivity
                // When another activity is in front, MainActivity is brought forward with
                // CLEAR_TOP and SINGLE_TOP, which clears activities above an existing instance
                // instead of creating one; when MainActivity is already current or no activity is
                // known, nothing is started.
                if (activity != null && activity !is MainActivity) {
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    activity.startActivity(intent)
                }
                return Unit
            }

            3 -> {
                val holder = target as DownloadItemViewHolder
                // getBindingAdapterPosition returns -1 (NO_POSITION) once the holder is no longer
                // bound, so clicks on a removed or recycled row do nothing.
                if (holder.getBindingAdapterPosition() != -1) {
                    launchWithCode(2131887280)
                }
                return Unit
            }

            4 -> {
                val binding = target as DialogRenameBinding
                binding.inputField.setText("")
                return Unit
            }

            5 -> {
                val activity = target as FileActivity
                activity.onBackPressed()
                return Unit
            }

            6 -> {
                val activity = target as BaseActivity<*>
                DownloadUtils.openDownloadList(activity, false)
                return Unit
            }

            7 -> {
                val activity = target as ScanResultActivity
                activity.onBackPressed()
                return Unit
            }

            8 -> {
                val activity = target as GarbageActivity
                activity.onBackPressed()
                return Unit
            }

            9 -> {
                Analytics.logEventWithArg("Kib_result_rec_click", "process")
                val activity2 = target as GarbageEndActivity
                val intent = Intent(activity2, TaskActivity::class.java)
                // The task screen opens with PUSH_TO set to false, and this result screen finishes
                // right after, so going back from the task screen does not return here.
                intent.putExtra("PUSH_TO", false)
                activity2.startActivity(intent)
                activity2.finish()
                return Unit
            }

            10 -> {
                val activity = target as WebActivity
                activity.onBackPressed()
                return Unit
            }

            11 -> {
                Analytics.logEventWithArg("Kib_result_rec_click", "clean")
                val from = EntrySource.PROCESS_END
                val activity = target as TaskEndActivity
                // Storage permission is requested with two follow-up actions built for the
                // PROCESS_END entry point; requestStoragePermission decides which of them runs.
                AppHelper.requestStoragePermission(
                    activity,
                    ActivityFinishAction(activity, from, true),
                    GarbageConditionalAction(true, activity, from, true),
                )
                return Unit
            }

            12 -> {
                val dialog = target as UpdateDialogFragment
                // getDialog is null before the dialog is created or after it is destroyed, so
                // cancel is only called on a live dialog.
                val dialog2 = dialog.getDialog()
                if (dialog2 != null) {
                    dialog2.cancel()
                }
                return Unit
            }

            13 -> {
                // arg must be an open SQLiteConnection. The statement is prepared once, each
                // column index is looked up by name before stepping, and the finally block closes
                // the statement even if a lookup throws for a missing column or a row fails to
                // map.
                val connection = arg as SQLiteConnection
                val statement = connection.prepare("SELECT * FROM FileData")
                val results = ArrayList<LocalMedia>()
                try {
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val mediaIdIndex = getColumnIndexOrThrow(statement, "mediaId")
                    val displayNameIndex = getColumnIndexOrThrow(statement, "displayName")
                    val dateModifiedIndex = getColumnIndexOrThrow(statement, "dateModifiedInSeconds")
                    val dataIndex = getColumnIndexOrThrow(statement, "data")
                    val sizeIndex = getColumnIndexOrThrow(statement, "size")
                    val extIndex = getColumnIndexOrThrow(statement, "ext")
                    val categoryIndex = getColumnIndexOrThrow(statement, "category")
                    val durationIndex = getColumnIndexOrThrow(statement, "duration")
                    val playedIndex = getColumnIndexOrThrow(statement, "played")
                    val lastPlayIndex = getColumnIndexOrThrow(statement, "lastplay")
                    // Each step advances one row and returns false after the last, so an empty
                    // table yields an empty list, not null.
                    while (statement.step()) {
                        val item = LocalMedia()
                        item.setId(statement.getLong(idIndex))
                        // Only mediaId, displayName, data and ext are checked for null; the other
                        // columns are read directly, and the category text is converted through
                        // FileDao.categoryFromName.
                        val mediaId: Long? =
                            if (statement.isNull(mediaIdIndex)) null else statement.getLong(mediaIdIndex)
                        item.setMediaId(mediaId)
                        item.setDisplayName(
                            if (statement.isNull(displayNameIndex)) null else statement.getText(displayNameIndex),
                        )
                        item.setDateModifiedInSeconds(statement.getLong(dateModifiedIndex))
                        item.setData(if (statement.isNull(dataIndex)) null else statement.getText(dataIndex))
                        item.setSize(statement.getLong(sizeIndex))
                        item.setExt(if (statement.isNull(extIndex)) null else statement.getText(extIndex))
                        item.setCategory(FileDao.categoryFromName(statement.getText(categoryIndex)))
                        item.setDuration(statement.getLong(durationIndex))
                        item.setPlayed(statement.getLong(playedIndex))
                        item.setLastPlay(statement.getLong(lastPlayIndex))
                        results.add(item)
                    }
                } finally {
                    statement.close()
                }
                return results
            }

            14 -> {
                // arg may be null. Only true shows the mask (View.VISIBLE, 0), while false or null
                // hides it with View.GONE (8).
                val visible = arg as Boolean?
                val holder = target as VideoPlayerHolder
                val binding = holder.binding as VideoPlayerBinding
                binding.mask.setVisibility(if (visible == true) 0 else 8)
                return Unit
            }

            15 -> {
                // The chosen News item is stored in CountryFlags.selected before the shorts tab is
                // selected or opened.
                CountryFlags.selected = target as News
                TabManager.selectOrOpenTab(ShortsFragment::class.java, null)
                return Unit
            }

            16 -> {
                // arg pairs a video id with a like flag. Every item in the view model's list whose
                // entity link path equals the id receives the flag, so repeated entries for one
                // video all update, and an id with no match changes nothing.
                val pair = arg as Pair<*, *>
                val videoId = pair.first as String?
                val loadLikeState = pair.second as Boolean
                val vm = target as PlayerViewModel
                for (item in vm.itemsState.value as Iterable<*>) {
                    if (item is ShortItemState && item.entity.linkPath == videoId) {
                        item.loadLikeState(loadLikeState)
                    }
                }
                return Unit
            }

            17 -> {
                Objects.toString(target as Uri)
                return Unit
            }

            18 -> {
                val dialog = target as DownloadDialog
                val activity = dialog.getActivity()
                if (activity != null) {
                    DownloadUtils.openDownloadList(activity, false)
                }
                // dismissAllowingStateLoss avoids an exception if the click lands after the host
                // has saved its state.
                dialog.dismissAllowingStateLoss()
                return Unit
            }

            19 -> {
                // An element that is the target collection itself yields the text (this
                // Collection) rather than its own string, which would recurse. Any other value,
                // null included, goes through String.valueOf, so null gives the text null.
                return if (arg === target as AbstractCollection<*>) "(this Collection)" else java.lang.String.valueOf(arg)
            }

            20 -> {
                // Returns the group at index arg; MatchGroupCollection gives null for a group that
                // took no part in the match.
                return (target as MatchGroupCollection)[arg as Int]
            }

            21 -> {
                return (target as QueryCallable).call()
            }

            22 -> {
                val self = target as DatabaseHolder
                val database = arg as Database
                // The holder keeps the Database passed as arg, replacing any it held before.
                self.database = database
                return Unit
            }

            23 -> {
                val configuration = arg as DbConfig
                // arg must be a DbConfig; whatever the route builds from it is returned unchanged.
                return (target as Route).create(configuration)
            }

            24 -> {
                val searchBar = target as PageSearchBar
                // When an action is attached, its fragment hides the search bar first; the input
                // is cleared in either case.
                val action = searchBar.action
                if (action != null) {
                    val fragment = (action as BookmarkAction).fragment as WebFragment
                    fragment.hideSearchBar()
                }
                searchBar.binding.edtContent.setText("")
                return Unit
            }

            25 -> {
                val dialog = target as BottomSheetConfirmDialog
                if (dialog.callbacks != null) {
                    Unit
                }
                dialog.dismissAllowingStateLoss()
                return Unit
            }

            26 -> {
                val dialog = target as WeatherBottomSheet
                // sheetHelper may be null; when it is set, it is called before the sheet closes.
                val provider = dialog.sheetHelper
                provider?.invoke()
                dialog.dismissAllowingStateLoss()
                return Unit
            }

            else -> {
                val provider = target as FusedLocationProvider
                // LocationRequest.Builder takes the update interval in milliseconds, so 3,600,000
                // asks for an update every hour; callbacks arrive on the main looper.
                val request =
                    LocationRequest.Builder(3600000L)
                        .build()
                val loco = Looper.getMainLooper()
                provider.client.requestLocationUpdates(
                    request,
                    provider.locationCallback,
                    loco,
                )
                return Unit
            }
        }
    }
}
