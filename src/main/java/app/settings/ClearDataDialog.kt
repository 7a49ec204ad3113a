/*
 * Shows a dialog listing five kinds of browsing data, each a SettingItem the user can toggle. The
 * adapter field holds that list so the confirm path can read the checked items later. Confirm goes
 * through loadTabs, then confirmClear and clearData, which match items by these same name strings.
 */
package app.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ui.BindingDialogFragment
import app.ui.binding.ClearDataDialogBinding
import app.view.click as throttleClick
import com.peldevo.web.smart.browser.R
import kotlinx.coroutines.launch

class ClearDataDialog : BindingDialogFragment<ClearDataDialogBinding>() {

    var adapter: ItemAdapter? = null

    override fun createBinding(
        inflater: LayoutInflater,
        root: ViewGroup?,
    ) = ClearDataDialogBinding.inflate(inflater, root, false)

    override fun onBindingReady() {
        binding.btnCancel.throttleClick { dismiss() }
        // This launch only hands off to loadTabs; the clearing runs in the IO coroutine that
        // confirmClear starts, and the dialog closes when it ends.
        binding.btnConfirm.throttleClick {
            lifecycleScope.launch {
                loadTabs(this@ClearDataDialog)
            }
        }
    }

    override fun initViews() {
        // Cookies and history start unticked, while tabs, favorites and cache start ticked; codes
        // 0 to 4 follow list order.
        val items = arrayOf(
            SettingItem(
                code = 0,
                name = getString(R.string.dialog_clear_data_cookie),
                enabled = false
            ),
            SettingItem(
                code = 1,
                name = getString(R.string.dialog_clear_data_history),
                enabled = false
            ),
            SettingItem(
                code = 2,
                name = getString(R.string.dialog_clear_data_tab),
                enabled = true
            ),
            SettingItem(
                code = 3,
                name = getString(R.string.dialog_clear_data_favorite),
                enabled = true
            ),
            SettingItem(
                code = 4,
                name = getString(R.string.dialog_clear_data_cache),
                enabled = true
            )
        )
        // Tapping an item flips its enabled flag and redraws the whole list.
        adapter = ItemAdapter(items.toList(), ItemAdapter.OnItemClickListener { _, item, adapter ->
            item.enabled = !item.enabled; adapter.notifyDataSetChanged()
        })
        binding.rcvItem.adapter = adapter
    }

}
