/*
 * Part of the ad-network stand-ins (see README, Stand-ins): the full-screen placeholder that a stand-in ad shows.
 * As the ad SDKs do, a full-screen ad is an activity of its own (each SDK's subclass, declared in the manifest as
 * the SDK's manifest merges its ad activity), so the screen under it pauses while it is up: the label "Ad" (a tap
 * is a click) and a close button; closing it (the button or back) reports the close.
 */
package standin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PlaceholderAdActivity extends Activity {
    private static Runnable nextClick;
    private static Runnable nextDismiss;
    private Runnable onClick;
    private Runnable onDismiss;

    /** Starts the ad activity host over activity; onClick runs on a tap on the label, onDismiss when the ad closes. */
    public static void show(Activity activity, Class<? extends PlaceholderAdActivity> host, Runnable onClick,
            Runnable onDismiss) {
        nextClick = onClick;
        nextDismiss = onDismiss;
        activity.startActivity(new Intent(activity, host));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onClick = nextClick;
        onDismiss = nextDismiss;
        nextClick = null;
        nextDismiss = null;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.DKGRAY);
        TextView label = new TextView(this);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setTextSize(32);
        label.setGravity(Gravity.CENTER);
        label.setOnClickListener(v -> {
            if (onClick != null) onClick.run();
        });
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        layout.addView(label);
        layout.addView(close);
        setContentView(layout);
    }

    /** The ad closes: it reports the close once. */
    @Override
    public void finish() {
        super.finish();
        Runnable dismiss = onDismiss;
        onDismiss = null;
        if (dismiss != null) dismiss.run();
    }
}
