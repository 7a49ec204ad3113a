package app.location

import android.widget.TextView
import app.ui.binding.ActivityBookmarkCreateBinding

/** The bookmark form's folder name (the folder row's title). */
val ActivityBookmarkCreateBinding.folderName: TextView get() = tvTitle
