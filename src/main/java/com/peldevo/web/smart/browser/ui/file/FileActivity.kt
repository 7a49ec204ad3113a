/*
 * Hosts a storage-browsing screen that places a StorageFragment into its content container and
 * closes when the close icon is tapped. When a launched activity returns under request code 9876,
 * a result code of 199 is passed on to this screen's caller and the screen finishes. Any other
 * result code hands an AdController.showInsert call to LaunchHelper.runWithProgress, and the
 * screen stays open.
 */
package com.peldevo.web.smart.browser.ui.file

import android.content.Intent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.commit
import app.billing.LaunchHelper
import app.file.category.StorageFragment
import app.ui.BaseActivity
import app.ui.binding.ActivityFileBinding
import app.ui.support.AppUtils
import ads.AdController
import app.ext.setOnClick

class FileActivity : BaseActivity<ActivityFileBinding>() {

    /**
     * Checks each required view in turn, and id always holds the view last tried, so the exception
     * names the first one missing. For example, a missing close icon leaves id at the close icon's
     * ID. The title text must be present, but it is not passed into the binding.
     */
    override fun inflateBinding(): ActivityFileBinding {
        val view = layoutInflater.inflate(2131558435, null, false)
        var id = 2131362820
        val contentContainer = AppUtils.findChildViewById(id, view) as FrameLayout?
        if (contentContainer != null) {
            id = 2131363124
            val ivClose = AppUtils.findChildViewById(id, view) as AppCompatImageView?
            if (ivClose != null) {
                val root = view as LinearLayout
                if ((AppUtils.findChildViewById(2131364256, view) as TextView?) != null) {
                    return ActivityFileBinding(root, contentContainer, ivClose)
                }
                id = 2131364256
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreateCustom(savedInstanceState: android.os.Bundle?) {
        binding.ivClose.setOnClick {
            finish()
        }

        val storageFragment = StorageFragment()
        // allowStateLoss lets the commit go ahead after the activity's state has been saved
        // instead of throwing; replace drops any fragment already in the container.
        supportFragmentManager.commit(allowStateLoss = true) {
            replace(com.peldevo.web.smart.browser.R.id.content_container, storageFragment)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9876) {
            // 199 is handed on unchanged, so the caller sees the same code this screen received.
            if (resultCode == 199) {
                setResult(199)
                finish()
            } else {
                // The block passed after the ad call is empty, so no work of this activity's own
                // follows it.
                LaunchHelper.runWithProgress(
                    supportFragmentManager,
                    AdController.showInsert(this, "Ad_Download_List_Back", true, showLoading = true)
                ) {
                }
            }
        }

    }
}
