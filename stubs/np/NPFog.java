/*
 * Stand-in for the obfuscator's runtime class np.NPFog, which is not this program's code and is not served.
 * It decodes nothing: a code is handed on with its package byte set to the app's own (0x7f), and nothing else
 * changed. The resources at those ids are placeholders pinned in res/values/public.xml.
 */
package np;

public final class NPFog {
    private NPFog() {
    }

    public static int d(int code) {
        return (code & 0x00ffffff) | 0x7f000000;
    }
}
