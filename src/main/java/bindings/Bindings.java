package bindings;

import inject.InstanceProvider;

/** The default bindings of the injected components: none here, so the default provider gives nothing. */
public final class Bindings {
    public static final InstanceProvider defaultProvider = () -> null;

    private Bindings() {
    }
}
