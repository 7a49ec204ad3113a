// Stand-in: PhotoView's attacher under the name R8 gave it in this build (scale d(), maximum scale x, zoom matrix F, a() applies it).
package z6;

import android.graphics.Matrix;

public class m_2 {
    public float x = 3.0f;
    public final Matrix F = new Matrix();

    public float d() {
        float[] values = new float[9];
        F.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void a() {
    }
}
