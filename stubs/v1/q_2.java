// Stand-in: media3's ExtractorOutput under the name R8 gave it in this build (track).
package v1;

public interface q_2 {
    J_2 track(int id, int type);
}
