// Stand-in: appcompat's AppCompatSpinner.DropdownPopup under the name R8 gave it in this build (a ListPopupWindow; anchor Y, visible rect W, computeContentWidth p).
package n;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;

public class M_2 extends ListPopupWindow {
    public View Y;
    public final Rect W = new Rect();

    public M_2(Context context) {
        super(context);
    }

    public void p() {
    }
}
