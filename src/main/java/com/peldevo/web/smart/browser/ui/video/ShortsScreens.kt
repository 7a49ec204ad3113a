package com.peldevo.web.smart.browser.ui.video

import androidx.fragment.app.FragmentManager
import app.billing.LaunchHelper

/** runWithProgress as the shorts screens call it: [task] is whether the ad step shows a wait dialog. */
internal fun LaunchHelper.Companion.runWithProgress(fragmentManager: FragmentManager, task: Boolean, onFinish: () -> Unit) =
    runWithProgress(fragmentManager, task, onDismiss = onFinish)

/** Shows [items], the list that the shorts' untyped itemsState holds. */
@Suppress("UNCHECKED_CAST")
fun ui.grid.GridListAdapter.submitList(items: Any) = submitList(items as List<Any>?)
