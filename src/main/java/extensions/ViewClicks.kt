package extensions

import android.view.View
import app.view.click

/** Runs the action on a click of the view, dropping taps within 500 ms of the last one (View.click). */
fun View.bindClick(action: (View) -> Any?) = click(action)
