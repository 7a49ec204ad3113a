package app.ads3;

/**
 * Adds nothing beyond the superclass and is shared through INSTANCE.
 */
public final class CountedFactory extends app.galvezo.GalveZoBase {
    public static final CountedFactory INSTANCE = new CountedFactory(7);
    /** The price book: the placements' prices (GalveZoBase's kind 7 list), under the name GalveZoBase reads it by. */
    public static final CountedFactory priceBook = INSTANCE;

    public CountedFactory(int i) {
        super(i);
    }
}
