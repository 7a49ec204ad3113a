// Stand-in: a download library's listener model under the name R8 gave it in this build; the program calls none of its members.
package ka;

public class b_2 {
}
