/*
 * Adapts a single wrapped object to four callback interfaces. Each callback casts the wrapped
 * object to the type that callback needs, so an instance only works through the callback that
 * matches what it wraps; any other call throws ClassCastException. onResult applies a picked
 * bookmark folder to a BookmarkCreateActivity. attach stores a completer on a PendingRequest.
 * onComplete turns a location-settings task into a BookmarkType status. onSuccess forwards its
 * value to a wrapped function.
 */
package app.location

import android.app.Activity
import android.content.Intent
import app.ui.binding.ActivityBookmarkCreateBinding
import app.futures.CompleterReceiver
import app.futures.FutureCompleter
import app.futures.PendingRequest
import app.result.ResultData
import app.result.ResultListener
import app.settings.BookmarkType
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.BookmarkCreateActivity
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

/** Shared listener whose behaviour depends on the type of the wrapped object. */
class CallbackWrapper(val dc: Any) : OnCompleteListener<LocationSettingsResponse>,
    OnSuccessListener<Any?>, CompleterReceiver, ResultListener {
    /**
     * Only a RESULT_OK result whose Intent carries a "KEY_BOOKMARK_ID" extra changes anything.
     * That id becomes the bookmark's parentId, which is skipped if the activity has no bookmark,
     * and the "KEY_BOOKMARK_NAME" extra is written into the folderName field.
     */
    override fun onResult(result: Any) {
        val activityResult: ResultData = result as ResultData
        val activity: BookmarkCreateActivity = dc as BookmarkCreateActivity
        if (activityResult.resultCode == Activity.RESULT_OK && activityResult.data != null) {
            val data: Intent? = activityResult.data
            val newParentId: String? = data!!.getStringExtra("KEY_BOOKMARK_ID")
            if (newParentId != null) {
                activity.bookmark?.parentId = newParentId
                val binding: ActivityBookmarkCreateBinding =
                    activity.binding as ActivityBookmarkCreateBinding
                binding.folderName.setText(data.getStringExtra("KEY_BOOKMARK_NAME"))
            }
        }
    }

    /**
     * Hands the completer to the wrapped request, so the request can complete its future later,
     * and returns a label that includes the request's string form.
     */
    override fun attach(completer: FutureCompleter): Any {
        val request = dc as PendingRequest
        request.completer = completer
        return "RequestCompleteListener[$request]"
    }

    /**
     * A failed task produces no onStatus call at all. For a successful one, usable means GPS or
     * network location is usable, and a null states object counts as not usable while still
     * reporting ErrorCode.NONE.
     */
    override fun onComplete(task: Task<LocationSettingsResponse>) {
        if (task.isSuccessful()) {
            val response: LocationSettingsResponse? = task.getResult()
            val listener = dc as BookmarkType
            if (response != null) {
                val states = response.getLocationSettingsStates()
                listener.onStatus(
                    states != null && states.isGpsUsable() || states != null && states.isNetworkLocationUsable(),
                    ErrorCode.NONE
                )
            } else {
                // A successful task with no response is reported as disabled location services.
                listener.onStatus(false, ErrorCode.LOCATION_SERVICES_DISABLED)
            }
        }
    }

    /**
     * Passes the success value on unchanged and discards the function's return value.
     */
    override fun onSuccess(location: Any?) {
        @Suppress("UNCHECKED_CAST")
        (dc as Function1<Any?, Any?>).invoke(location)
    }
}
