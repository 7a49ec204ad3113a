/*
 * Handles taps on the detect dialog's buttons, and the action fixed at construction picks the
 * behaviour. Action 0 opens VipActivity with VIP_FROM 3, and actions 1 and 2 run the same download
 * check. Any other value toggles selection. An item counts as ready when its UrlRule.retryCount is
 * 0 or 4, and only ready items are counted or changed. The download check logs an event, then
 * calls refreshVideoList if any ready item is selected (isPrivate) or shows a toast if none is.
 */
package app.browser.menu

import android.content.Intent
import android.view.View
import app.analytics3.Analytics
import app.search.filter.UrlRule
import common.ToastUtils
import app.ui.binding.DialogDetectBinding
import com.peldevo.web.smart.browser.ui.vip.VipActivity

class DetectDialogClickListener(
    val fragment: DetectDialog,
    val action: Int
) : Function1<View?, Unit> {
    override fun invoke(v: View?) {
        when (action) {
            0 -> {
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        VipActivity::class.java
                    ).putExtra("VIP_FROM", 3)
                )
            }

            1 -> {
                var maxThumb = 0

                // Every item must be a UrlRule, or the cast throws ClassCastException.
                for (item in fragment.items) {
                    val rule = item as UrlRule
                    val s = rule.retryCount
                    if (s == 0 || s == 4) {

                        if (rule.isPrivate) {
                            maxThumb++
                        }
                    }
                }


                Analytics.logEvent("Kib_Browser_download_detector_click")

                if (maxThumb > 0) {
                    fragment.refreshVideoList()
                } else {
                    val ix = 2131887281
                    ToastUtils.show(ix)
                }
            }

            2 -> {
                var maxThumb = 0

                for (item in fragment.items) {
                    val rule = item as UrlRule
                    val s = rule.retryCount
                    if (s == 0 || s == 4) {

                        if (rule.isPrivate) {
                            maxThumb++
                        }
                    }
                }
                Analytics.logEvent("Kib_Browser_download_detector_click")

                if (maxThumb > 0) {
                    fragment.refreshVideoList()
                } else {
                    val ix = 2131887281
                    ToastUtils.show(ix)
                }
            }

            else -> {
                // With three ready items and two selected, 2 differs from 3, so all three become
                // selected. With no ready items both counts are 0 and equal, so the clearing
                // branch runs and changes nothing.
                var totalReady = 0
                var selectedReady = 0

                for (item in fragment.items) {
                    val rule = item as UrlRule
                    val s = rule.retryCount
                    if (s == 0 || s == 4) {
                        totalReady++
                        if (rule.isPrivate) {
                            selectedReady++
                        }
                    }
                }

                // If all are selected → deselect all (else select all)
                val allSelected = selectedReady == totalReady
                if (allSelected) {
                    for (item in fragment.items) {
                        val rule = item as UrlRule
                        val s = rule.retryCount
                        if (s == 0 || s == 4) {
                            rule.isPrivate = false
                        }
                    }

                    // Buttons are refreshed after the flags change so they reflect the new
                    // selection count.
                    fragment.updateButtons()
                } else {
                    for (item in fragment.items) {
                        val rule = item as UrlRule
                        val s = rule.retryCount
                        if (s == 0 || s == 4) {
                            rule.isPrivate = true
                        }
                    }

                    fragment.updateButtons()
                }
                // isPrivate was changed on the existing objects and no new list was submitted, so
                // every row is redrawn explicitly.
                val binding = fragment.binding as DialogDetectBinding
                val adapter = binding.rvInfo.adapter
                adapter?.notifyDataSetChanged()
            }
        }
    }
}
