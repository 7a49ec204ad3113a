// Stand-in: a media extractor interface under the name R8 gave it in this build; the program calls none of its members.
package O7;

public interface b_2 {
}
