/*
 * Immutable set of four shape corners.
 */
package app.button;

import shape.Corner;
import shape.FixedCorner;

public final class CornerSet {
    /**
     * Shared zero-size corner.
     */
    public static final FixedCorner zeroCorner = new FixedCorner(0.0f);
    public final Corner topLeftCorner;
    public final Corner bottomRightCorner;
    public final Corner bottomLeftCorner;
    public final Corner topRightCorner;

    /**
     * Takes corners clockwise from top-left, which differs from the field declaration order, so
     * arguments go by position.
     */
    public CornerSet(Corner topLeft, Corner topRight, Corner bottomRight, Corner bottomLeft) {
        this.topLeftCorner = topLeft;
        this.bottomRightCorner = bottomRight;
        this.bottomLeftCorner = bottomLeft;
        this.topRightCorner = topRight;
    }
}
