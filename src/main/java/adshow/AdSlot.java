/*
 * Holds an adapter, an enabled flag and an AdConfig as final fields, each set once in the
 * constructor.
 */
package adshow;

import adapi.AdConfig;

import app.galvezo.GalveZoBase;

public final class AdSlot {
    public final GalveZoBase adapter;
    public final boolean enabled;
    public final AdConfig config;

    public AdSlot(GalveZoBase adapter, boolean enabled, AdConfig config) {
        this.adapter = adapter;
        this.enabled = enabled;
        this.config = config;
    }
}
