// Stand-in: media3's DataReader under the name R8 gave it in this build; the branch only passes it on.
package a1;

public interface h_2 {
}
