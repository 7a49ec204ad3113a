// Stand-in: appcompat's MenuItemHoverListener under the name R8 gave it in this build (enter is d, exit is m).
package n;

public interface D0 {
    void d(m.l_2 menu, m.n_2 item);

    void m(m.l_2 menu, m.n_2 item);
}
