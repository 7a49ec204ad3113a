// Pangle SDK (not served): its internal downloader's request.
package com.bytedance.sdk.component.MY.IlO;

public class MY_2 {
}
