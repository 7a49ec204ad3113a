// Stand-in: the emoji library's span factory under the name R8 gave it in this build; the program calls none of its members.
package o7;

public class e_2 {
}
