package utils

import android.content.Context
import android.view.View
import app.view.click
import booster.PhoneBooster

/** Runs the action on a click of the view, dropping taps within 500 ms of the last one (View.click). */
fun View.setOnDebouncedClickListener(action: (View) -> Any?) = click(action)

/** Bytes of memory the system reports available (the home header's figure). */
fun getUsedSpace(context: Context): Float = PhoneBooster.getAvailableMemory(context)

/** Bytes of memory in all. */
fun getTotalSpace(): Float = PhoneBooster.getTotalMemory()
