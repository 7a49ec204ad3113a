// Stand-in: a library class under the name R8 gave it in this build (Dispatcher kind 1 keeps it); the program calls none of its members.
package R3;

public class h_2 {
}
