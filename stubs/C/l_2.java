// Stand-in: a camera library request under the name R8 gave it in this build; the program calls none of its members.
package C;

public class l_2 {
}
