// Stand-in: appcompat's MenuItemImpl under the name R8 gave it in this build.
package m;

public class n_2 {
}
