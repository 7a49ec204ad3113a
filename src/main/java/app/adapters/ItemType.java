/*
 * Contract for list items that report an integer view type code.
 */
package app.adapters;

public interface ItemType {
    int getType();
}
