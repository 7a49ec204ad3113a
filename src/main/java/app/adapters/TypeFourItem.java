package app.adapters;

import app.api.ContentSource;

/**
 * Type code 4, wrapping the ContentSource given at construction.
 */
public final class TypeFourItem implements ItemType {
    public final ContentSource source;

    public TypeFourItem(ContentSource source) {
        this.source = source;
    }

    @Override
    public final int getType() {
        return 4;
    }
}
