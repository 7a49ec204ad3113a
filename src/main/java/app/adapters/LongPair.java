/*
 * Mutable pair of long start and end values, returned by ObjectHolder.findById.
 */
package app.adapters;

public final class LongPair {
    public long start;
    public long end;
}
