package app.ads3;

/** Hears a network SDK's start (Pangle's init callback reports to it). */
public interface InitCallback extends AdInitCallback {
}
