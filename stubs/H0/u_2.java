// Stand-in: the emoji library's trie node under the name R8 gave it in this build (a: children by code point; b: the emoji at this node).
package H0;

public class u_2 {
    public android.util.SparseArray<Object> a;
    public x_2 b;
}
