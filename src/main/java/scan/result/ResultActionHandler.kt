/*
 * Maps taps in the Wi-Fi result's action grid to actions by position, so positions 0 to 4 must
 * match the order of the five items the activity adds in its Wi-Fi case. Copy and share use values
 * captured at construction, and wifiDisplay is a holder shared with the activity that is read when
 * share is tapped.
 */
package scan.result

import android.content.Intent
import android.provider.Settings
import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import app.billing.launchWithCode
import kotlin.jvm.internal.Ref
import np.NPFog

class ResultActionHandler(
    private val activity: ScanResultActivity,
    private val ssid: String,
    private val password: String?,
    private val ssidText: String,
    private val wifiDisplay: Ref.ObjectRef<String>
) : BaseQuickAdapter.OnItemClickListener<ActionItem> {
    override fun onClick(adapter: BaseQuickAdapter<ActionItem, *>, view: View, position: Int) {
        // Positions above 4 do nothing.
        when (position) {
            0 -> clickAlbum()
            1 -> clickCopy(ssid)
            2 -> clickCopy(password)
            3 -> clickCreate(ssid)
            4 -> clickShare()
        }
    }

    private fun clickShare() {
        // With no password the holder is empty, so for SSID Home the text is the SSID line
        // followed by a trailing semicolon, as in "<label>: Home;".
        val shareText = "$ssidText;${wifiDisplay.element}"
        val title = activity.getString(NPFog.d(2103061487))
        val sharingIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, shareText)
        }
        val intent = Intent.createChooser(sharingIntent, title)
        // The check uses the plain send intent; when no app can take it, launchWithCode is called
        // with a resource id instead of starting the chooser.
        val shareBuilder = sharingIntent.resolveActivity(activity.packageManager)

        if (shareBuilder != null) {
            activity.startActivity(intent)
        } else {
            launchWithCode(2131886167)
        }
    }

    private fun clickCopy(f: String?) {
        activity.copyToClipboard(f)
    }

    private fun clickCreate(f: String) {
        // Opens the SSID as a URL tab or as a search, as saveRecord decides.
        ScanResultActivity.saveRecord(f)
    }

    // Opens the system Wi-Fi settings.
    private fun clickAlbum() {
        activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }
}
