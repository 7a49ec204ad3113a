// Stand-in: a Material drawable view's pulse state under the name R8 gave it in this build (base scale x, reach y, scale o0, alpha p0, offset q0, k0 moving to l0, bounds h0, outline A0, a() recomputes).
package y6;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class g_2 extends View {
    public float x;
    public float y;
    public float o0;
    public int p0;
    public float q0;
    public float k0;
    public float l0;
    public final Rect h0 = new Rect();
    public Object A0;

    public g_2(Context context) {
        super(context);
    }

    public void a() {
    }
}
