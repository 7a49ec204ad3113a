// Stand-in: media3's ExtractorOutput as the progressive media period passes it, under the name R8 gave it in this build.
package n1;

public interface F_2 {
}
