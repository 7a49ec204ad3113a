// Stand-in: a download library's model creator under the name R8 gave it in this build; the program calls none of its members.
package X7;

public class b_2 {
}
