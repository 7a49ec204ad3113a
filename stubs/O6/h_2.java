// Stand-in: a transport library component under the name R8 gave it in this build (Dispatcher.get passes it on); the program calls none of its members.
package O6;

public class h_2 {
}
