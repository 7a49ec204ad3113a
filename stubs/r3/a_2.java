// Stand-in: a login library's PKCE helper under the name R8 gave it in this build (k: is the code verifier valid).
package r3;

public final class a_2 {
    public static boolean k(String verifier) {
        if (verifier == null || verifier.length() < 43 || verifier.length() > 128) {
            return false;
        }
        return verifier.matches("^[-._~A-Za-z0-9]+$");
    }
}
