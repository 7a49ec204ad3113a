// Stand-in: androidx.core's calls of the platform ContentInfo.Builder (API 31) under the name R8 gave them in this build: f new builder, n extras, m link URI, l flags, g build.
package n3;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class i_2 {
    private i_2() {
    }

    public static ContentInfo.Builder f(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void n(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void m(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void l(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static ContentInfo g(ContentInfo.Builder builder) {
        return builder.build();
    }
}
