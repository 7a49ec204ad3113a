/*
 * Builds a search bar from an inflated layout and wires each button to its click listener in init.
 * setAction picks a mode (0, 1 or 2) that sets the action label. performAction follows that mode:
 * modes 1 and 2 submit the trimmed text to the SearchSuggestionController, and mode 0 cancels.
 * setSearchCallback installs that controller and decides whether the editable field or a plain
 * hint is shown. Until it is called, listener is null and performAction hides the keyboard but
 * reaches no controller.
 */
package com.peldevo.web.smart.browser.ui.search.widget

import app.analytics3.Analytics
import android.app.Activity
import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import app.view.click as setClickListener
import com.bumptech.glide.Glide
import app.search.SearchTextWatcher
import app.ui.binding.SearchInputBarBinding
import common.ToastUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import np.NPFog
import app.ui.click.SearchBarVoiceClickListener
import app.ui.click.SearchBarClickListener
import searchbar.SearchEditorActionListener
import app.ui.click.SearchSuggestionController
import app.ui.click.ShortcutNavigationListener
import transform.IconTransformation
import app.billing.AppHelper
import app.billing.SearchEngines

class SearchInputBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs, 0) {

    /**
     * Starts at 0, so performAction cancels until setAction changes the mode; values other than 0,
     * 1 and 2 make performAction do nothing.
     */
    private var actionType: Int = 0
    var listener: SearchSuggestionController? = null
        private set
    /**
     * Kept in a field so setSearchCallback can remove this same instance from etSearch.
     */
    var watcher: TextWatcher = SearchTextWatcher(this, 4)
    var binding: SearchInputBarBinding

    init {
        // Inflated without attaching, then added explicitly, and the binding is bound to that same
        // view.
        val view = LayoutInflater.from(context).inflate(2131558974, this, false)
        addView(view)
        binding = SearchInputBarBinding.bind(view)

        binding.llBg.setClickListener(SearchBarClickListener(this, 0))
        binding.etSearch.addTextChangedListener(watcher)
        binding.etSearch.setOnEditorActionListener(SearchEditorActionListener(this))
        binding.llSearchEngine.setClickListener(SearchBarVoiceClickListener(context, this, 0))
        binding.ivDelete.setClickListener(SearchBarClickListener(this, 1))
        binding.tvAction.setClickListener(SearchBarClickListener(this, 2))
        binding.ivFocus.setClickListener(ShortcutNavigationListener(context, 0))
        binding.ivVoice.setClickListener(SearchBarVoiceClickListener(context, this, 1))

        loadEngineIcon()
    }

    fun hideSoftKeyboard() {
        val activity = context as? Activity
        if (activity != null) {
            val window = activity.window
            if (window != null && AppHelper.isKeyboardActiveInWindow(window)) {
                AppHelper.hideSoftKeyboardFromWindow(window)
            }
        }
    }

    fun insertText(voiceText: String?) {
        // Null input is ignored.
        voiceText ?: return

        // Get current cursor position
        val cursorPosition = binding.etSearch.selectionEnd
        // Get Editable content
        val editable = binding.etSearch.editableText

        // Insert voice text to cursor position
        if (cursorPosition >= 0 && cursorPosition < editable.length) {
            editable.insert(cursorPosition, voiceText)
        } else {
            editable.append(voiceText)
        }
    }

    fun performAction() {
        when (actionType) {
            1, 2 -> {
                // Start a search request.
                val editable = binding.etSearch.text
                // Whitespace-only text such as "   " counts as blank, so it shows a toast and
                // submits nothing.
                if (editable.isNullOrBlank()) {
                    ToastUtils.show(2131887068)
                    return
                }

                val context = context
                if (AppHelper.isKeyboardActive(context, binding.etSearch)) {
                    AppHelper.hideSoftKeyboard(context, binding.etSearch)
                }
                // Surrounding spaces are dropped, so "  cats " is submitted as "cats".
                val keyword = binding.etSearch.text.toString().trim()
                Analytics.logEvent("Kib_Brow_address_go")
                listener?.onQuerySubmit(keyword)
            }

            0 -> {
                val context = context
                if (AppHelper.isKeyboardActive(context, binding.etSearch)) {
                    AppHelper.hideSoftKeyboard(context, binding.etSearch)
                }
                listener?.onCancel()
            }
        }
    }

    fun loadEngineIcon() {
        // Any failure in looking up the engine or loading the icon is swallowed, and the previous
        // icon stays.
        runCatching {
            val engine = SearchEngines.getCurrentEngine()
            Glide.with(binding.ivEngine)
                .load(engine.icon)
                .transform(IconTransformation())
                .into(binding.ivEngine)
        }
    }

    fun focusAndShowKeyboard() {
        val context = context
        val editText = binding.etSearch
        editText.requestFocus()

        // Show the soft keyboard for the focused input.
        MainScope().launch {
            val inputMethodManager = context.getSystemService(InputMethodManager::class.java)
            inputMethodManager?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun setAction(action: Int) {
        actionType = action

        val editable = binding.etSearch.text
        // The delete button reflects the text present when the mode is set, not later edits.
        if (editable.isNullOrEmpty()) {
            binding.ivDelete.visibility = GONE
        } else {
            binding.ivDelete.visibility = VISIBLE
        }

        binding.tvAction.visibility = VISIBLE
        // Each known mode sets its own label and colour; any other value leaves the previous label
        // text, but the label is still shown.
        when (action) {
            0 -> {
                binding.tvAction.setText(2131887283)
                binding.tvAction.setTextColor(context.getColor(NPFog.d(2102274264)))
            }

            1 -> {
                binding.tvAction.setText(2131887284)
                binding.tvAction.setTextColor(context.getColor(2131099786))
            }

            2 -> {
                binding.tvAction.setText(2131887285)
                binding.tvAction.setTextColor(context.getColor(2131099786))
            }
        }
    }

    fun setSearchCallback(cb: SearchSuggestionController) {
        this.listener = cb

        // When history is disabled, the field is hidden behind the hint and the watcher is
        // detached, so text changes no longer reach SearchTextWatcher.
        if (cb.isHistoryEnabled()) {
            binding.tvHint.visibility = GONE
            binding.etSearch.visibility = VISIBLE
        } else {
            binding.tvHint.visibility = VISIBLE
            binding.etSearch.visibility = GONE
            binding.etSearch.removeTextChangedListener(watcher)
        }
    }

    fun setSelectWord(selectWord: String) {
        binding.etSearch.setText(selectWord)
        // Selecting all means the next typed character replaces the whole word.
        binding.etSearch.selectAll()
    }
}
