/*
 * Provides static argument checks: checkArgument throws IllegalArgumentException with the given
 * message, and checkNotNullWithMessage throws NullPointerException. checkNotNull uses a fixed
 * default message. It also holds two shared KindFactory constants, built with 2 and 3.
 */
package app.io;

import common.KindFactory;

public abstract class Preconditions2 {
   public static final KindFactory sizeTwoFactory = new KindFactory(2);
   public static final KindFactory sizeThreeFactory = new KindFactory(3);

   public static void checkArgument(boolean condition, String message) {
      if (!condition) {
         throw new IllegalArgumentException(message);
      }
   }

   public static void checkNotNull(Object value) {
      checkNotNullWithMessage(value, "Argument must not be null");
   }

   public static void checkNotNullWithMessage(Object value, String message) {
      if (value == null) {
         throw new NullPointerException(message);
      }
   }
}
