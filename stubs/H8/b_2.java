// Stand-in: a transport library clock under the name R8 gave it in this build (kind 14 = the wall clock); the program calls none of its members.
package H8;

public class b_2 {
    public b_2(int kind) {
    }
}
