// Stand-in: okdownload's DownloadTask under the name R8 gave it in this build (i: its info).
package Y9;

import android.net.Uri;

import com.liulishuo.okdownload.DownloadTask;

public class f_2 extends DownloadTask {
    public f_2(String url, Uri uri) {
        super(url, uri, 0, 4096, 16384, 65536, 2000, true, 3000, null, null, true, false, null, null, null);
    }

    public aa.c_2 i() {
        return null;
    }
}
