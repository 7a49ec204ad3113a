package app.ads3;

/**
 * Adds nothing beyond the superclass and is shared through INSTANCE.
 */
public final class CountedFactory extends B1.e_2 {
    public static final CountedFactory INSTANCE = new CountedFactory(7);

    public CountedFactory(int i) {
        super(i);
    }
}
