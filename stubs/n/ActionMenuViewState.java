// Stand-in: appcompat's ActionMenuView as R8 left it in this build, whose private callbacks it names N (the menu callback) and S (the item click listener); the real class keeps them private.
package n;

public class ActionMenuViewState {
    public j8.c_2 N;
    public m_2 S;
}
