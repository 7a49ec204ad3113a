package inject;

/** Hands out an instance of an injected component. */
public interface InstanceProvider {
    Object provide();
}
