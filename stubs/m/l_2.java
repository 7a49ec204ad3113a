// Stand-in: appcompat's MenuBuilder under the name R8 gave it in this build.
package m;

public class l_2 {
}
