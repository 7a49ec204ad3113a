/*
 * A value key built from up to three classes, equal when each class is equal in turn. equals and
 * hashCode dereference the first and second classes directly, so both must be non-null; hashCode
 * treats a null third class as 0. The fields are public and mutable, so changing one while the key
 * sits in a hash map makes the entry unreachable.
 */
package app.io;

public final class MultiClassKey {
   public Class firstClass;
   public Class secondClass;
   public Class thirdClass;

   public MultiClassKey(Class firstClass, Class secondClass, Class thirdClass) {
      this.firstClass = firstClass;
      this.secondClass = secondClass;
      this.thirdClass = thirdClass;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && MultiClassKey.class == other.getClass()) {
         MultiClassKey key = (MultiClassKey)other;
         if (!this.firstClass.equals(key.firstClass)) {
            return false;
         } else if (!this.secondClass.equals(key.secondClass)) {
            return false;
         } else {
            return RecordDeleter.equal(this.thirdClass, key.thirdClass);
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      int firstHash = this.firstClass.hashCode();
      int secondHash = this.secondClass.hashCode();
      int thirdHash;
      if (this.thirdClass != null) {
         thirdHash = this.thirdClass.hashCode();
      } else {
         thirdHash = 0;
      }

      // Combines the hashes as (first*31 + second)*31 + third, so swapping two classes changes the
      // hash.
      return (secondHash + firstHash * 31) * 31 + thirdHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("MultiClassKey{first=");
      builder.append(this.firstClass);
      builder.append(", second=");
      builder.append(this.secondClass);
      builder.append('}');
      return builder.toString();
   }

   /**
    * Leaves all three fields null; equals and hashCode throw NullPointerException until the first
    * and second classes are set.
    */
   public MultiClassKey() {
   }
}
