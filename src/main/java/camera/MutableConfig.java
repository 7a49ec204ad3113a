package camera;

/** A camera use case's configuration while it is built. */
public interface MutableConfig {
}
