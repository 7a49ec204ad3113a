package app.update

import android.content.DialogInterface
import android.view.KeyEvent
import androidx.fragment.app.DialogFragment

/** Key listener of the update dialogs that must stay up: it keeps the back key from them. */
class DialogKeyListener(@Suppress("UNUSED_PARAMETER") fragment: DialogFragment? = null) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean =
        keyCode == KeyEvent.KEYCODE_BACK
}
