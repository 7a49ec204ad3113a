/*
 * Holds a Kotlin Lazy over LazyProvider(1); the provider runs on the first read of its value, and
 * that result is reused afterwards.
 */
package app.billing;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyHolder {

    public static final Lazy lazyInstance = LazyKt.lazy(new LazyProvider(1));
}
