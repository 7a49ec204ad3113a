// Pangle SDK (not served): its internal downloader's response callback (the video cache's HTTP call).
package com.bytedance.sdk.component.MY.IlO;

import java.io.IOException;

public interface EO {
    void IlO(MY_2 request, bWL response);

    void IlO(MY_2 request, IOException exception);
}
