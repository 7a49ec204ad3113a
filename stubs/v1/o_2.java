// Stand-in: media3's Extractor under the name R8 gave it in this build (b = sniff, e = sniff failure, a = init).
package v1;

public interface o_2 {
    boolean b(l_2 input) throws java.io.IOException;

    Object e();

    void a(n1.F_2 output);
}
