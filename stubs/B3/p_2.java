// Stand-in: a library class under the name R8 gave it in this build (Dispatcher kind 1 keeps it); the program calls none of its members.
package B3;

public class p_2 {
}
