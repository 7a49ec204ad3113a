/*
 * Fills the detect dialog unless the fragment is detached. It sets the spacer height from
 * USER_LEVEL and submits the items to VideoInfoAdapter. It then wires the four buttons to
 * DetectDialogClickListener with actions 0 to 3 and refreshes button state. The loaded and
 * hasResumed flags are set whether or not these steps throw.
 */
package app.browser.menu

import app.billing.Prefs
import app.billing.ScreenUtils
import app.ui.binding.DialogDetectBinding
import app.view.ViewUtils

suspend fun DetectDialog.DetectDialogSetupContinuation() {
    if (this.isDetached) return

    try {
        val adapter = (binding as DialogDetectBinding).rvInfo.adapter as VideoInfoAdapter


        val fragment = this
        // A VIP user (USER_LEVEL above 0) gets the compact item height
        val isVip = Prefs.getInt("USER_LEVEL", 0) > 0
        if (isVip) {
            adapter.itemHeight = ScreenUtils.dpToPx(84)
        } else {
            adapter.itemHeight = ScreenUtils.dpToPx(132)
        }

        val items = fragment.items


        // The trailing Any() is not a UrlRule, so the adapter draws it as the spacer row sized by
        // itemHeight.
        val list = items + Any()

        adapter.submitList(list)

        ViewUtils.setClickListener(
            (binding as DialogDetectBinding).tvVip,
            DetectDialogClickListener(this, 0)
        )

        ViewUtils.setClickListener(
            (binding as DialogDetectBinding).tvVipDownload,
            DetectDialogClickListener(this, 1)
        )

        ViewUtils.setClickListener(
            (binding as DialogDetectBinding).tvFreeDownload,
            DetectDialogClickListener(this, 2)
        )

        ViewUtils.setClickListener(
            (binding as DialogDetectBinding).tvJumpDownload,
            DetectDialogClickListener(this, 3)
        )


        this.updateButtons()
    } catch (e: Exception) {

    }

    this.loaded = false
    this.hasResumed = true
}
