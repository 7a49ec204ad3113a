package bindings;

import providers.ContextFactory;

/** Binds the application context's factory into the injected components. */
public final class ContextBinding {
    public final ContextFactory contextFactory;

    public ContextBinding(ContextFactory contextFactory) {
        this.contextFactory = contextFactory;
    }
}
