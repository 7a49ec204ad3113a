/*
 * Part of the ad-network stand-ins (see README, Stand-ins): the full-screen placeholder that a stand-in ad shows,
 * a window with the label "Ad" (a tap is a click) and a close button.
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PlaceholderAdWindow {
    private PlaceholderAdWindow() {
    }

    /** Shows the window; onClick runs on a tap on the label, onDismiss when the window closes. */
    public static void show(Activity activity, Runnable onClick, Runnable onDismiss) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView label = new TextView(activity);
        label.setText("Ad");
        label.setOnClickListener(v -> onClick.run());
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(label);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> onDismiss.run());
        dialog.show();
    }
}
