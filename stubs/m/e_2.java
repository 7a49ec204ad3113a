// Stand-in: appcompat's CascadingMenuPopup.CascadingMenuInfo under the name R8 gave it in this build (its menu is b, its popup window a).
package m;

public class e_2 {
    public n.C0_2 a;
    public l_2 b;
}
