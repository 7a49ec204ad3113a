package app.adapters;

import app.news.BrowserItem;

/**
 * Type code 4, wrapping the news page (BrowserItem) given at construction.
 */
public final class TypeFourItem implements ItemType {
    public final BrowserItem source;

    public TypeFourItem(BrowserItem source) {
        this.source = source;
    }

    @Override
    public final int getType() {
        return 4;
    }
}
