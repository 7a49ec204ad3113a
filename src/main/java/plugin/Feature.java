package plugin;

/** Marks a class as one of the app's feature hooks. */
public interface Feature {
}
