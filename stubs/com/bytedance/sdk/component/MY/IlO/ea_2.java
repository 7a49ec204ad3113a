// Pangle SDK (not served): its internal downloader's response body: content length and stream.
package com.bytedance.sdk.component.MY.IlO;

import java.io.Closeable;
import java.io.InputStream;

public abstract class ea_2 implements Closeable {
    public abstract long IlO();

    public abstract InputStream EO();
}
