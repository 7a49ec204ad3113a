/*
 * Lets the user pick a bookmark folder. On creation it registers a result launcher, takes over the
 * pending folder selections and reads the bookmark id from the intent. It then wires the tree
 * adapter and the two title buttons, and loads the folders on a background coroutine.
 * onAfterCreate fixes this order, so every field is filled before the loader coroutine, which
 * receives this activity, is started. The binding is built by hand and throws as soon as a
 * required child view is absent.
 */
package com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark

import android.view.View
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding
import android.content.Intent
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseActivity
import app.bookmark.BookmarkFolderUtils
import app.bookmark.BookmarkTreeAdapter
import app.bookmark.LoadFoldersCoroutine
import app.bookmark.SelectFolderCallbacks
import app.bookmark.SelectFolderClickListener
import app.view.ViewUtils
import androidx.activity.result.ActivityResultLauncher
import providers.ValueProvider
import coroutines.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import app.ui.binding.SelectBookmarkBinding

/**
 * 选择书签文件夹Activity
 */
class SelectBookmarkFolderActivity : BaseActivity<ViewBinding>() {
    // 业务相关属性
    lateinit var folderPickerLauncher: ActivityResultLauncher<Intent>
    var parentFolderId: String? = null
    var bookmarkId: String? = null
    /**
     * This is a private copy of the selections taken from BookmarkFolderUtils. Because it is
     * lateinit, reading it before initializeData runs throws UninitializedPropertyAccessException.
     */
    lateinit var selectedBookmarks: ArrayList<Any?>
    var initialBookmarkId: String? = null

    // 业务组件
    val folderAdapter by lazy(ValueProvider(this, 8))

    /**
     * Each required child is looked up in turn and id is moved ahead of every lookup.
     * getResourceName then turns the first missing one into the exception text. The text view in
     * the last lookup is only checked for presence and is not stored in the binding.
     */
    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558454, null, false)
        // 记录当前检查的视图 ID，缺失时用于报错
        var id = 2131363238
        val ivTitleAdd = ViewBindings.findChildViewById<View>(view, 2131363238) as AppCompatImageView?
        if (ivTitleAdd != null) {
            id = 2131363239
            val ivTitleBack = ViewBindings.findChildViewById<View>(view, 2131363239) as AppCompatImageView?
            if (ivTitleBack != null) {
                val root = view as ConstraintLayout
                id = 2131363741
                val recyclerView = ViewBindings.findChildViewById<View>(view, 2131363741) as RecyclerView?
                if (recyclerView != null) {
                    id = 2131364256
                    if ((ViewBindings.findChildViewById<View>(view, 2131364256) as AppCompatTextView?) != null) {
                        return SelectBookmarkBinding(root, ivTitleAdd, ivTitleBack, recyclerView)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onAfterCreate() {
        // registerForActivityResult must run before the activity reaches STARTED, so it comes
        // first.
        setupActivityResultLauncher()
        initializeData()
        setupComponents()
        loadFolders()
    }

    /**
     * 配置Activity结果接收器
     */
    private fun setupActivityResultLauncher() {
        folderPickerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            SelectFolderCallbacks(this)
        )
    }

    /**
     * 初始化数据
     */
    private fun initializeData() {
        // The copy is made before the list is cleared on the next line, so the selections move
        // into this activity instead of being handed out again.
        selectedBookmarks = ArrayList<Any?>(BookmarkFolderUtils.getDefaultFolders())
        BookmarkFolderUtils.getDefaultFolders().clear()

        bookmarkId = intent.getStringExtra("KEY_BOOKMARK_ID")
        // This keeps the id as it came from the intent, apart from bookmarkId.
        initialBookmarkId = bookmarkId
    }

    /**
     * 配置业务组件
     */
    private fun setupComponents() {
        (binding as SelectBookmarkBinding).recyclerView.adapter = folderAdapter as BookmarkTreeAdapter
        // Both title buttons share SelectFolderClickListener, and the flag selects the case: 0 for
        // back and 1 for add. The two values must stay distinct.
        ViewUtils.setClickListener(
            (binding as SelectBookmarkBinding).ivTitleBack,
            SelectFolderClickListener(this, DEFAULT_FLAG)
        )
        ViewUtils.setClickListener(
            (binding as SelectBookmarkBinding).ivTitleAdd,
            SelectFolderClickListener(this, DEFAULT_FLAG + 1)
        )
    }

    /**
     * 加载文件夹结构
     */
    private fun loadFolders() {
        // The load runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        // Passing Dispatchers.IO keeps it off the main thread.
        CoroutineLauncher.launch(lifecycleScope, Dispatchers.IO, null, LoadFoldersCoroutine(this, null), 2)
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }
}
