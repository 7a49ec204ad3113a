/*
 * Text watcher for the rename dialog. It keeps the confirm and clear buttons in step with the
 * input and rejects names that contain characters not allowed in file names. Only afterTextChanged
 * does any work: on each edit it checks whether the text is empty, and if not, it restores the
 * host's initialText when a backslash, slash, colon, asterisk, question mark, quote, angle bracket
 * or pipe appears.
 */
package app.download.list;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import app.billing.AppUtilsKt;
import app.ui.binding.DialogRenameBinding;

public final class SearchNameWatcher implements TextWatcher {
    public final DialogRenameBinding binding;
    public final RenameDialogFragment host;

    public SearchNameWatcher(DialogRenameBinding dialogRenameBinding, RenameDialogFragment dialogFragment) {
        this.binding = dialogRenameBinding;
        this.host = dialogFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        DialogRenameBinding dialogRenameBinding = this.binding;
        if (!TextUtils.isEmpty(editable != null ? editable : StringsKt.trim((CharSequence) "").toString())) {
            // Characters not allowed in file names restore the original name.
            boolean matches = new Regex("[\\\\/:*?\"<>|]").containsMatchIn(editable != null ? editable : "");
            if (matches) {
                // setText calls back into this method with initialText. If that text contains no
                // forbidden character, the nested call only enables the buttons.
                dialogRenameBinding.input.setText(this.host.initialText);
                // Puts the cursor at the end of the restored name, e.g. length 6 gives 6.
                dialogRenameBinding.input.setSelection(this.host.initialText.length());
                AppUtilsKt.launchWithCode(2131886174);
            }
            // Non-empty text enables confirm and shows the clear button (0 is VISIBLE). This also
            // holds right after a restore.
            dialogRenameBinding.confirmButton.setEnabled(true);
            dialogRenameBinding.clearButton.setVisibility(0);
        } else {
            // Empty text disables confirm and removes the clear button from layout (8 is GONE).
            dialogRenameBinding.confirmButton.setEnabled(false);
            dialogRenameBinding.clearButton.setVisibility(8);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
