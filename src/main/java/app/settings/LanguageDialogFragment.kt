/*
 * Shows the languages from LanguageManager in a height-capped RecyclerView and records which row
 * is chosen; the cancel and confirm buttons hand off to DialogClickHandler actions 0 and 1, and
 * callback, when set, receives the chosen language.
 */
package app.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import app.billing.ScreenUtils
import app.locale.LanguageManager
import app.ui.BindingDialogFragment
import app.ui.binding.LanguageDialogBinding
import app.view.ViewUtils

@StabilityInferred(parameters = 0)
class LanguageDialogFragment : BindingDialogFragment<LanguageDialogBinding>() {
    /**
     * Index into languageTable's values; stays -1 if the saved language matches no entry.
     */
    var selectedIndex = -1
    val adapter = lazy {
        LanguageAdapter {
            selectedIndex = it
        }
    }

    var callback: DialogClickHandler? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LanguageDialogBinding =
        LanguageDialogBinding.inflate(inflater, container, false)

    override fun onBindingReady() = with(binding) {
        ViewUtils.setClickListener(btnCancel, DialogClickHandler(this@LanguageDialogFragment, 0))
        ViewUtils.setClickListener(btnConfirm, DialogClickHandler(this@LanguageDialogFragment, 1))
    }

    override fun initViews() = with(binding) {
        val languages = LanguageManager.languageTable
        val currentLocalLangInfo = languages[LanguageManager.loadLanguageKey()]
        // The loop does not stop at a match, so with duplicate uploadLocal values the last index
        // wins.
        languages.values.forEachIndexed { index, languageInfo ->
            if (currentLocalLangInfo?.uploadLocal == languageInfo.uploadLocal) {
                selectedIndex = index
            }
        }

        recyclerView.adapter = adapter.value

        // Caps the list at 60% of screen height, e.g. 2400 px gives 1440 px.
        val maxHeight = (ScreenUtils.getScreenMetrics().heightPixels * 0.6).toInt()
        val layoutParams = recyclerView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.matchConstraintMaxHeight = maxHeight
        recyclerView.layoutParams = layoutParams
    }
}
