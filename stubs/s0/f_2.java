// Stand-in: androidx.core's ContentInfoCompat under the name R8 gave it in this build.
package s0;

public class f_2 {
}
