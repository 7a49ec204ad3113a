/*
 * Focus listener whose target type depends on mode: 0 drives the search box of a SearchFragment,
 * and any other value a FeedbackActivity. For search, gaining focus shows the cancel button when
 * the text is empty and the clear button otherwise. Losing focus hides both buttons and closes the
 * soft keyboard. For feedback, gaining focus opens the account chooser when accountChooserEnabled
 * is set.
 */
package app.search

import com.peldevo.web.smart.browser.BaseApplication

import android.accounts.AccountManager
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.ui.binding.HistoryBinding
import com.peldevo.web.smart.browser.ui.mine.FeedbackActivity

class FocusChangeHandler(val target: Any, val mode: Int) : View.OnFocusChangeListener  {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (mode) {
            0 -> {
                val fragment = target as SearchFragment
                val text = (fragment.binding as HistoryBinding).etSearch.text.toString()
                var showCancel = false
                var showClear = false
                if (hasFocus) {
                    // Exactly one of the two buttons is shown while focused, and neither is shown
                    // once focus leaves.
                    if (text.isEmpty()) showCancel = true else showClear = true
                } else {
                    val searchView = (fragment.binding as HistoryBinding).etSearch
                    val inputMethodManager = BaseApplication.getApp().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(searchView.windowToken, 0)
                }
                (fragment.binding as HistoryBinding).tvCancel.visibility = if (showCancel) View.VISIBLE else View.GONE
                (fragment.binding as HistoryBinding).ivDelete.visibility = if (showClear) View.VISIBLE else View.GONE
            }
            else -> {
                val fragment = target as FeedbackActivity
                if (fragment.accountChooserEnabled.value && hasFocus) {
                    val intent = AccountManager.newChooseAccountIntent(null, null,
                        arrayOf("com.google"), null, null, null, null)
                    // The chosen account comes back through the activity's result callback under
                    // request code 998; only accounts of type "com.google" are offered.
                    fragment.startActivityForResult(intent!!, 998)
                }
            }
        }
    }
}
