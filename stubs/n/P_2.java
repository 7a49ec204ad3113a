// Stand-in: appcompat's AppCompatSpinner under the name R8 gave it in this build (its SpinnerPopup is y: isShowing b, show(textDirection, textAlignment) i).
package n;

import android.content.Context;
import android.widget.Spinner;

public class P_2 extends Spinner {
    public interface SpinnerPopup {
        boolean b();

        void i(int textDirection, int textAlignment);
    }

    public SpinnerPopup y;

    public P_2(Context context) {
        super(context);
    }

    public SpinnerPopup getInternalPopup() {
        return y;
    }
}
