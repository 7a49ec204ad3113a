package app.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ui.BindingDialogFragment
import app.ui.binding.ClearDataDialogBinding
import app.view.click as throttleClick
import com.peldevo.web.smart.browser.R
import kotlinx.coroutines.launch

/**
 * Lists the kinds of data to clear. Item names are matched by text in clearData.
 */
class ClearDataDialog : BindingDialogFragment<ClearDataDialogBinding>() {

    var adapter: ItemAdapter? = null

    override fun createBinding(
        inflater: LayoutInflater,
        root: ViewGroup?,
    ) = ClearDataDialogBinding.inflate(inflater, root, false)

    override fun onBindingReady() {
        binding.btnCancel.throttleClick { dismiss() }
        // The coroutine runs in the dialog's lifecycleScope, so it is cancelled if the dialog is
        // destroyed.
        binding.btnConfirm.throttleClick {
            lifecycleScope.launch {
                loadTabs(this@ClearDataDialog)
            }
        }
    }

    override fun initViews() {
        // Positions 0–4 follow display order. Tabs, favorites and cache start checked; cookies and
        // history do not.
        val items = arrayOf(
            SettingItem(
                position = 0,
                name = getString(R.string.dialog_clear_data_cookie),
                isChecked = false
            ),
            SettingItem(
                position = 1,
                name = getString(R.string.dialog_clear_data_history),
                isChecked = false
            ),
            SettingItem(
                position = 2,
                name = getString(R.string.dialog_clear_data_tab),
                isChecked = true
            ),
            SettingItem(
                position = 3,
                name = getString(R.string.dialog_clear_data_favorite),
                isChecked = true
            ),
            SettingItem(
                position = 4,
                name = getString(R.string.dialog_clear_data_cache),
                isChecked = true
            )
        )
        // The click listener is empty. Checked state is read later through getCheckedItems.
        adapter = ItemAdapter(items.toList(), ItemAdapter.OnItemClickListener {

        })
        binding.rcvItem.adapter = adapter
    }

}
