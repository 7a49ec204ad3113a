package media;

import inject.InstanceProvider;

/** A provider of one kind of component, which it gets from the provider it is given. */
public final class ProviderAdapter implements InstanceProvider {
    public final InstanceProvider source;
    public final int kind;

    public ProviderAdapter(InstanceProvider source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object provide() {
        return source.provide();
    }
}
