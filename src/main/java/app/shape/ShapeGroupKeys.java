/*
 * JSON key options nm, hd and it, matched by position 0 to 2.
 */
package app.shape;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class ShapeGroupKeys {
    public static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "hd", "it");
}
