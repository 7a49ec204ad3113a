package models;

import inject.InstanceProvider;
import providers.CachedProvider;
import providers.ContextFactory;

/** A component's context factory with the provider of its default bindings; it provides what that provider does. */
public final class ProviderPair implements InstanceProvider {
    public ContextFactory contextFactory;
    public CachedProvider provider;

    @Override
    public Object provide() {
        return provider.provide();
    }
}
