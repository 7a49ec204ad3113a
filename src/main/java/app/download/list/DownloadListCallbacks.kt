/*
 * Routes the activity's UI callbacks by callbackType: list refreshes, a delete confirmation, the
 * recommendation list, showing and hiding the search bar, and opening the download help screen.
 * Several types cast value to View without reading it, so passing a value of another type throws
 * ClassCastException.
 */
package app.download.list

import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import app.api.IconLink
import android.content.Intent
import android.graphics.PorterDuff
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.adapters.ItemType
import app.billing.ShowKeyboardCoroutine
import app.core.AdUtils
import app.ui.binding.DownloadListBinding
import com.peldevo.web.smart.browser.ui.download.DownloadHelpActivity
import com.peldevo.web.smart.browser.ui.download.DownloadListActivity
import np.NPFog

/**
 * Each callbackType is one UI callback of the activity.
 */
class DownloadListCallbacks(val activity: DownloadListActivity, val callbackType: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (callbackType) {
            0 -> {
                // Whatever the Boolean's value, the whole list is rebound.
                value as Boolean
                val adapter = (activity.binding as DownloadListBinding).recyclerView.adapter
                adapter?.notifyDataSetChanged()
            }
            1 -> DownloadListActivity.handleBackClick(activity, value as View)
            2 -> {
                value as View
                val adapter = (activity.binding as DownloadListBinding).recyclerView.adapter
                // The confirmation dialog opens only when the list has items; a missing adapter
                // counts as 0.
                if ((adapter?.itemCount ?: 0) > 0) {
                    activity.showConfirmDialog(null)
                }
            }
            3 -> {
                val historyList = value as ArrayList<ItemType>
                val downloadBinding = activity.binding as DownloadListBinding
                if (historyList.isEmpty()) {
                    downloadBinding.recyclerView.setVisibility(View.GONE)
                } else {
                    downloadBinding.recyclerView.setVisibility(View.VISIBLE)
                }
                val adapter = downloadBinding.recyclerView.adapter as DownloadListAdapter
                // A list of exactly two entries disables the delete button and tints it; every
                // other size, including 0, enables it with the other tint.
                if (historyList.size == 2) {
                    downloadBinding.ivDelete.isEnabled = false
                    downloadBinding.ivDelete.setColorFilter(activity.getColor(NPFog.d(2102274870)), PorterDuff.Mode.SRC_IN)
                } else {
                    downloadBinding.ivDelete.isEnabled = true
                    downloadBinding.ivDelete.setColorFilter(activity.getColor(NPFog.d(2102274264)), PorterDuff.Mode.SRC_IN)
                }
                adapter.submitList(historyList)
            }
            4 -> {
                val list = value as ArrayList<IconLink>?
                val adapter = (activity.binding as DownloadListBinding).recyclerView.adapter as DownloadListAdapter
                // A null list throws at !!. Only position 0 is rebound after the recommendations
                // change.
                adapter.recommendList = list!!
                adapter.notifyItemChanged(0)
            }
            5 -> {
                value as View
                (activity.binding as DownloadListBinding).searchInput.setText("")
            }
            6 -> {
                value as View
                val downloadBinding = activity.binding as DownloadListBinding
                downloadBinding.searchLayout.setVisibility(View.GONE)
                downloadBinding.toolbarLayout.setVisibility(View.VISIBLE)
                val etSearch: View = downloadBinding.searchInput
                // The keyboard is hidden with the search field's window token before focus is
                // cleared and the text reset.
                val systemService = AdUtils.getCurrentApplication().getSystemService("input_method")
                (systemService as InputMethodManager).hideSoftInputFromWindow(etSearch.windowToken, 0)
                downloadBinding.searchInput.clearFocus()
                downloadBinding.searchInput.setText("")
            }
            7 -> {
                value as View
                val downloadBinding = activity.binding as DownloadListBinding
                downloadBinding.searchLayout.setVisibility(View.VISIBLE)
                downloadBinding.toolbarLayout.setVisibility(View.GONE)
                // Focus is requested before the coroutine shows the keyboard. MainScope() makes a
                // new scope on each call, separate from the activity's lifecycle.
                downloadBinding.searchInput.requestFocus()
                val etSearch: EditText = downloadBinding.searchInput
                etSearch.requestFocus()
                MainScope().launch { ShowKeyboardCoroutine(activity, etSearch).show() }
            }
            8 -> {
                value as View
                // Type 8 and the default make the same call: the download tutorial opens.
                activity.startActivity(Intent(activity, DownloadHelpActivity::class.java))
            }
            else -> {
                value as View
                activity.startActivity(Intent(activity, DownloadHelpActivity::class.java))
            }
        }
        return Unit
    }
}
