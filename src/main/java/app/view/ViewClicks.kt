package app.view

import android.view.View
import app.ui.DebouncedClickListener

/** Runs the action on a click of the view, dropping taps within 500 ms of the last one. */
fun View.click(action: (View) -> Any?) = setOnClickListener(DebouncedClickListener { action(it) })
