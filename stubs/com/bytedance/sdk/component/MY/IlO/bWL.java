// Pangle SDK (not served): its internal downloader's response: success, code, message and body.
package com.bytedance.sdk.component.MY.IlO;

import java.io.Closeable;

public abstract class bWL implements Closeable {
    public abstract boolean tV();

    public abstract int EO();

    public abstract String Cc();

    public abstract ea_2 vCE();
}
