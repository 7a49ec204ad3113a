// Stand-in: the emoji library's emoji span under the name R8 gave it in this build.
package H0;

public class y {
}
