package app.download.list

import android.view.View
import app.ui.binding.DownloadTipsDialogBinding
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * The edit button of the download info sheet (kind 1): the rename dialog opens on the shown name,
 * and the name typed there goes to ViewActionHandler kind 3 with the file's extension.
 */
fun ClickHandler(kind: Int, binding: DownloadTipsDialogBinding, dialog: DownloadInfoDialog): (View) -> Unit = {
    val path = dialog.filePath.orEmpty()
    val nameRef = Ref.ObjectRef<String>()
    nameRef.element = File(path).name
    val rename = RenameDialogFragment()
    rename.setEditArgs(binding.tvName.text.toString()) { name ->
        ViewActionHandler(File(path).extension, nameRef, dialog, 3).invoke(name)
    }
    rename.showSafely(dialog.parentFragmentManager)
}
