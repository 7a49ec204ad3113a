// Stand-in: the menu callback that appcompat's ActionMenuView hands its menu's mode changes to (b), under the name R8 gave it in this build.
package j8;

public interface c_2 {
    void b(m.l_2 menu);
}
