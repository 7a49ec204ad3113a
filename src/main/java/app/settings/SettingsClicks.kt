package app.settings

import android.view.View
import app.view.click

/** The settings screens' row clicks: app.view's click, which drops taps within 500 ms of the last one. */
fun View.clicks(action: (View) -> Any?) = click(action)
