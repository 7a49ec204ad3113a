/*
 * Shows a titled single-choice list in a dialog fragment. Builder.bundle flattens the Builder's
 * settings into an argument Bundle, and onCreateDialog rebuilds the list from those arguments
 * alone, so the items come back when the fragment is re-created. The callback is held only in a
 * field; with none set, list clicks leave the dialog open and the button just closes it.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * A titled single-choice list with one button. A list click goes to the callback, and the
 * dialog closes when the callback returns true and autoDismiss is set; the button calls
 * onNegativeClick and closes it.
 */
class AppDialog : DialogFragment() {
    class ListItem(val text: CharSequence, val iconRes: Int = 0)

    interface AppDialogCallback {
        fun onListItemClick(index: Int, item: ListItem): Boolean
        fun onNegativeClick()
    }

    class Builder {
        var title: CharSequence? = null
        /**
         * -1 checks no row; any other value is the index checked when the dialog opens.
         */
        var singleChoiceResult: Int = -1
        var positiveText: CharSequence? = null
        var autoDismiss: Boolean = true
        private var items: List<ListItem> = emptyList()

        fun listItems(items: List<ListItem>, selected: Int) {
            this.items = items
            singleChoiceResult = selected
        }

        companion object {
            @JvmStatic
            fun bundle(block: Builder.() -> Unit): Bundle {
                val b = Builder().apply(block)
                return Bundle().apply {
                    putCharSequence("title", b.title)
                    // Texts and icons are stored as parallel arrays in one order, so index which
                    // picks both for the clicked row.
                    putCharSequenceArray("items", b.items.map { it.text }.toTypedArray())
                    putIntArray("icons", b.items.map { it.iconRes }.toIntArray())
                    putInt("selected", b.singleChoiceResult)
                    putCharSequence("positive", b.positiveText)
                    putBoolean("autoDismiss", b.autoDismiss)
                }
            }
        }
    }

    private var callback: AppDialogCallback? = null

    fun setOnAppDialogCallback(callback: AppDialogCallback) {
        this.callback = callback
    }

    fun show(activity: FragmentActivity) {
        show(activity.supportFragmentManager, "AppDialog")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val texts = args.getCharSequenceArray("items") ?: emptyArray()
        // Without stored icons, a zero-filled array of the same length gives each row icon 0.
        val icons = args.getIntArray("icons") ?: IntArray(texts.size)
        val autoDismiss = args.getBoolean("autoDismiss", true)
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getCharSequence("title"))
            .setSingleChoiceItems(texts, args.getInt("selected", -1)) { _, which ->
                val close = callback?.onListItemClick(which, ListItem(texts[which], icons[which])) ?: false
                // For example, a callback returning true with autoDismiss false keeps the dialog
                // open with the new row checked.
                if (close && autoDismiss) dismiss()
            }
            .setPositiveButton(args.getCharSequence("positive")) { _, _ -> callback?.onNegativeClick() }
            .create()
    }
}
