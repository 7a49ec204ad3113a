// Stand-in: appcompat's StandardMenuPopup under the name R8 gave it in this build (isShowing is b, its popup window A, its anchor F).
package m;

import android.view.View;

public class C_2 {
    public n.C0_2 A;
    public View F;

    public boolean b() {
        return A != null && A.isShowing();
    }

    public void dismiss() {
        if (A != null) {
            A.dismiss();
        }
    }
}
