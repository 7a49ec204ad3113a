// Stand-in: a transport library clock under the name R8 gave it in this build; the program calls none of its members.
package t8;

public class d_2 {
}
