/*
 * Builds a search bar with a text field, previous and next arrows, a close button and a count
 * label. It inflates a RelativeLayout, binds those views into the PageCounterBinding held by the
 * PageCounterView base, and then attaches handlers. Text edits go to SearchTextWatcher, the arrows
 * to FindNavClickListener and the close button to VoiceActionHandler, each given this bar. Each
 * child lookup must succeed, or construction throws naming the missing resource.
 */
package com.peldevo.web.smart.browser.ui.web.widget

import android.view.View
import androidx.viewbinding.ViewBindings
import app.view.click as setOnClick
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.peldevo.web.smart.browser.R
import app.navbar.PageCounterView
import app.ui.binding.PageCounterBinding
import app.download.list.ClickActionHandler
import app.voice.VoiceActionHandler
import app.navbar.FindNavClickListener
import app.search.SearchTextWatcher

class PageSearchBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : PageCounterView(context, attrs, 0) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.titlebar_pagesearch, this, false)
        addView(view)
        // Looks up each child view in order and fails on the first one that is missing
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val edtContent = ViewBindings.findChildViewById<View>(view, 2131362720) as EditText? ?: missing(2131362720)
        val root = view as RelativeLayout
        val ivClose = ViewBindings.findChildViewById<View>(view, 2131363124) as AppCompatImageView? ?: missing(2131363124)
        val ivLast = ViewBindings.findChildViewById<View>(view, 2131363177) as AppCompatImageView? ?: missing(2131363177)
        val ivNext = ViewBindings.findChildViewById<View>(view, 2131363198) as AppCompatImageView? ?: missing(2131363198)
        val tvCount = ViewBindings.findChildViewById<View>(view, 2131364186) as TextView? ?: missing(2131364186)
        // The root fills two slots of PageCounterBinding.
        binding = PageCounterBinding(root, edtContent, root, ivClose, ivLast, ivNext, tvCount)
        // Setting a click listener also makes the root clickable, so touches on its empty areas
        // are consumed by the bar.
        root.setOnClickListener(ClickActionHandler(4))
        binding.ivClose.setOnClick(VoiceActionHandler(this, 24))
        // Both arrows share one listener class; the last argument, 0 for ivLast and 1 for ivNext,
        // tells them apart.
        binding.ivLast.setOnClick(FindNavClickListener(context, this, 0))
        binding.ivNext.setOnClick(FindNavClickListener(context, this, 1))
        binding.edtContent.addTextChangedListener(SearchTextWatcher(this, 5))
    }
}
