// Stand-in: androidx.core's ContentInfoCompat implementation over a platform ContentInfo (API 31) under the name R8 gave it in this build.
package p7;

import android.view.ContentInfo;

public class f_2 {
    public final ContentInfo a;

    public f_2(ContentInfo contentInfo) {
        this.a = contentInfo;
    }
}
