package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the message dialog: one message text in a relative layout.
 */
public final class MessageBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView tvMessage;

    public MessageBinding(@NonNull RelativeLayout root, @NonNull TextView tvMessage) {
        this.root = root;
        this.tvMessage = tvMessage;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
