package app.download2

import app.ui.BaseActivity

/** Runs the action now, or once the screen is resumed again (runWhenResumed). */
fun BaseActivity<*>.postAction(action: () -> Unit) = runWhenResumed(action)
