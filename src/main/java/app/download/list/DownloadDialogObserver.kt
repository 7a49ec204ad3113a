package app.download.list

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer

/** Closes the download sheet [owner] when a download is posted on the bus (kind 2, DownloadInfoDialog). */
class DownloadDialogObserver(private val owner: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        (owner as DialogFragment).dismissAllowingStateLoss()
    }
}
