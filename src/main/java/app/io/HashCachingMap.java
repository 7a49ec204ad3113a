/*
 * An ArrayMap that remembers its hashCode and resets that cache to 0 in each overridden mutating
 * method, so the next hashCode call recomputes it.
 */
package app.io;

import collection.ArrayMap;
import collection.SimpleArrayMap;

public final class HashCachingMap extends ArrayMap {
   public int cachedHash;

   @Override
   public final void clear() {
      this.cachedHash = 0;
      super.clear();
   }

   @Override
   public final void putAll(SimpleArrayMap map) {
      this.cachedHash = 0;
      super.putAll(map);
   }

   @Override
   public final Object removeAt(int index) {
      this.cachedHash = 0;
      return super.removeAt(index);
   }

   @Override
   public final int hashCode() {
      // 0 also means "not computed", so a map whose real hash is 0 is hashed again on every call.
      if (this.cachedHash == 0) {
         this.cachedHash = super.hashCode();
      }

      return this.cachedHash;
   }

   @Override
   public final Object setValueAt(int index, Object value) {
      this.cachedHash = 0;
      return super.setValueAt(index, value);
   }

   @Override
   public final Object put(Object key, Object value) {
      this.cachedHash = 0;
      return super.put(key, value);
   }

   public HashCachingMap(int capacity) {
      super(capacity);
   }
}
