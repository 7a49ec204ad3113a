// Stand-in: appcompat's CascadingMenuPopup.CascadingMenuInfo under the name R8 gave it in this build (its menu is b).
package m;

public class e_2 {
    public l_2 b;
}
