// Stand-in: androidx.activity's ActivityResultCallback under the name R8 gave it in this build (onActivityResult is g).
package f;

public interface b_2 {
    void g(Object result);
}
