// Stand-in: media3's DefaultExtractorInput under the name R8 gave it in this build (w = position, y = peek position).
package v1;

public class l_2 {
    public long w;
    public int y;

    public l_2(a1.h_2 input, long position, long length) {
        this.w = position;
    }
}
