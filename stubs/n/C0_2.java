// Stand-in: appcompat's MenuPopupWindow under the name R8 gave it in this build (a ListPopupWindow; Q is its popup-is-modal-input flag).
package n;

import android.content.Context;

import androidx.appcompat.widget.ListPopupWindow;

public class C0_2 extends ListPopupWindow {
    public boolean Q;

    public C0_2(Context context) {
        super(context);
    }
}
