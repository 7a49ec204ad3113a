/*
 * Empty abstract class with no members; it cannot be instantiated directly.
 */
package ads;

public abstract class AdTypeSwitchMap {
}
