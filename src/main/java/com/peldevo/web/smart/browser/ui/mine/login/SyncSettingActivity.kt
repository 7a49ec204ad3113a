/*
 * Shows which data kinds, namely bookmarks, history, search and navigation, are chosen for sync,
 * and leads each row to a click handler. inflateBinding requires nine child views for
 * SyncSettingBinding, plus a title row and a text view that it only checks for. onCreateCustom
 * binds the back button and the four rows to SyncSettingClickHandler indexes 0 to 4. It then marks
 * each check icon selected from one bit of SyncManager.syncSetting. The icons reflect the mask as
 * it is at creation, and this class does not refresh them afterwards.
 */
package com.peldevo.web.smart.browser.ui.mine.login

import android.view.View
import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.ui.BaseActivity
import databinding.SyncSettingBinding
import app.ext.setOnClick
import login.SyncSettingClickHandler
import app.sync.SyncManager

class SyncSettingActivity : BaseActivity<SyncSettingBinding>() {

    override fun inflateBinding(): SyncSettingBinding {
        val view = layoutInflater.inflate(2131558460, null, false)
        // Tracks the ID of the current lookup so that the exception at the end names the first
        // missing view.
        var id = 2131363114
        val ivBack = ViewBindings.findChildViewById<View>(view, 2131363114) as AppCompatImageView?
        if (ivBack != null) {
            id = 2131363231
            val ivCheckBookmark = ViewBindings.findChildViewById<View>(view, 2131363231) as AppCompatImageView?
            if (ivCheckBookmark != null) {
                id = 2131363232
                val ivCheckHistory = ViewBindings.findChildViewById<View>(view, 2131363232) as AppCompatImageView?
                if (ivCheckHistory != null) {
                    id = 2131363233
                    val ivCheckNavigation = ViewBindings.findChildViewById<View>(view, 2131363233) as AppCompatImageView?
                    if (ivCheckNavigation != null) {
                        id = 2131363234
                        val ivCheckSearch = ViewBindings.findChildViewById<View>(view, 2131363234) as AppCompatImageView?
                        if (ivCheckSearch != null) {
                            id = 2131363366
                            val llSyncBookmark = ViewBindings.findChildViewById<View>(view, 2131363366) as LinearLayout?
                            if (llSyncBookmark != null) {
                                id = 2131363367
                                val llSyncHistory = ViewBindings.findChildViewById<View>(view, 2131363367) as LinearLayout?
                                if (llSyncHistory != null) {
                                    id = 2131363368
                                    val llSyncNavigation = ViewBindings.findChildViewById<View>(view, 2131363368) as LinearLayout?
                                    if (llSyncNavigation != null) {
                                        id = 2131363369
                                        val llSyncSearch = ViewBindings.findChildViewById<View>(view, 2131363369) as LinearLayout?
                                        if (llSyncSearch != null) {
                                            id = 2131363373
                                            // The title row and the text view below must exist,
                                            // but both are left out of SyncSettingBinding.
                                            if ((ViewBindings.findChildViewById<View>(view, 2131363373) as LinearLayout?) != null) {
                                                // A layout whose root is not a LinearLayout fails
                                                // here with a ClassCastException.
                                                val root = view as LinearLayout
                                                id = 2131364256
                                                if ((ViewBindings.findChildViewById<View>(view, 2131364256) as TextView?) != null) {
                                                    return SyncSettingBinding(
                                                        root, ivBack, ivCheckBookmark, ivCheckHistory,
                                                        ivCheckNavigation, ivCheckSearch, llSyncBookmark,
                                                        llSyncHistory, llSyncNavigation, llSyncSearch
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id still holds that view's ID at this
        // point.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAfterCreate() {

    }

    /**
     * The click indexes run bookmark 1, history 2, search 3 and navigation 4, which is the same
     * order as the mask bits 1, 2, 4 and 8 that are read below.
     */
    override fun onCreateCustom(savedInstanceState: Bundle?) {
        (binding as SyncSettingBinding).ivBack.setOnClick(SyncSettingClickHandler(this, 0))
        (binding as SyncSettingBinding).llSyncBookmark.setOnClick(SyncSettingClickHandler(this, 1))
        (binding as SyncSettingBinding).llSyncHistory.setOnClick(SyncSettingClickHandler(this, 2))
        (binding as SyncSettingBinding).llSyncSearch.setOnClick(SyncSettingClickHandler(this, 3))
        (binding as SyncSettingBinding).llSyncNavigation.setOnClick(SyncSettingClickHandler(this, 4))
        //以下设置 index从左到右 0 1 2 3 value从右到左 1 2 4 8
        var isSet = (SyncManager.syncSetting and 1) > 0//true跟进第一位的值选中状态 第一位value可能是0也可能是1
        (binding as SyncSettingBinding).ivCheckBookmark.isSelected = isSet
        // For example, a syncSetting of 5 has bits 1 and 4 set, so bookmark and search show as
        // selected while history and navigation do not. Only the low four bits are read, so higher
        // bits change nothing.
        isSet = (SyncManager.syncSetting and 2) > 0
        (binding as SyncSettingBinding).ivCheckHistory.isSelected = isSet
        isSet = (SyncManager.syncSetting and 4) > 0
        (binding as SyncSettingBinding).ivCheckSearch.isSelected = isSet
        // Navigation uses bit 8, the highest bit read, even though its row is bound after search.
        isSet = (SyncManager.syncSetting and 8) > 0
        (binding as SyncSettingBinding).ivCheckNavigation.isSelected = isSet
    }
}
