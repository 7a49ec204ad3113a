package app.ads3

/** A synchronized lazy value (Kotlin's `lazy`) that the merged Java code also holds under lazyvalue.LazyRef, runtime.EventFilter and lazy.SyncLazy. */
class FilterLazy<out T>(initializer: () -> T) : Lazy<T> by lazy(initializer), lazyvalue.LazyRef<T>, runtime.EventFilter<T>, lazy.SyncLazy<T>
