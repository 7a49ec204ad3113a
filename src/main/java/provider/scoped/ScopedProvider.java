/*
 * Lazily creates one value from a source and returns that cached value on every later get. of
 * wraps a source unless it is already a ScopedProvider. get uses double-checked locking on the
 * volatile instance, calls the source at most once, keeps the result and drops the source.
 */
package provider.scoped;

import javax.inject.Provider;

public final class ScopedProvider implements Provider {
   /**
    * A unique marker for "not yet created", so a null result is still cached.
    */
   public static final Object UNINITIALIZED = new Object();
   public volatile ScopedProviderSource factory;
   public volatile Object instance;

   public static Provider of(ScopedProviderSource source) {
      if ((Object) source instanceof ScopedProvider) {
         return source;
      }
      ScopedProvider provider = new ScopedProvider();
      provider.instance = UNINITIALIZED;
      provider.factory = source;
      return provider;
   }

   @Override
   public final Object get() {
      Object value = this.instance;
      Object uninitialized = UNINITIALIZED;
      if (value == uninitialized) {
         synchronized(this) {
            value = this.instance;
            if (value == uninitialized) {
               // Java monitors are reentrant, so a source that calls back into this get on the
               // same thread can store a value first; differing results then throw below.
               value = this.factory.get();
               Object current = this.instance;
               if (current != uninitialized && current != value) {
                  StringBuilder message = new StringBuilder("Scoped provider was invoked recursively returning different results: ");
                  message.append(current);
                  message.append(" & ");
                  message.append(value);
                  message.append(". This is likely due to a circular dependency.");
                  throw new IllegalStateException(message.toString());
               }

               this.instance = value;
               // Dropping the source lets it be collected once the value exists.
               this.factory = null;
            }
         }
      }

      return value;
   }
}
