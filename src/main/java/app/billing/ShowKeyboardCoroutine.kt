/*
 * Waits 200 ms, then asks the system input method service to show the soft keyboard for the given
 * field, with no flags.
 */
package app.billing

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import kotlinx.coroutines.delay

class ShowKeyboardCoroutine(
    val context: Context,
    val inputField: EditText
) {
    suspend fun show() {
        delay(200)
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(inputField, 0);
    }
}
