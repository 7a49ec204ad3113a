// Stand-in: androidx.core's ContentInfoCompat builder under the name R8 gave it in this build (the link URI is e).
package s0;

import android.net.Uri;
import android.os.Bundle;

public interface c_2 {
    void setExtras(Bundle extras);

    void setFlags(int flags);

    void e(Uri uri);

    f_2 build();
}
