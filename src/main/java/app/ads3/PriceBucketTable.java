/*
 * Keeps per-price hit and miss statistics for one unit and derives prices from them. Each recorded
 * outcome lands in a SlidingWindowStats bucket keyed by the value com.bumptech.glide.c_2.a returns
 * for the price, and the bucket is created on first use. computeFloorPrice finds the first
 * qualifying bucket and may step its price up one grid notch. getTopConfidentPrice returns the
 * first price with a high rate. Both fall back to 0.01.
 */
package app.ads3;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PriceBucketTable {
   @SerializedName("JddM039C")
   @NotNull
   private String unitId;
   @SerializedName("B507voEsJ")
   @Nullable
   private Map<Double, SlidingWindowStats> priceBuckets;

   public PriceBucketTable(String unitId) {
      this.unitId = unitId;
      this.priceBuckets = new HashMap<>();
   }

   /**
    * Returns null only when the bucket map is null; the record methods in this class recreate the
    * map first, so they receive a bucket.
    */
   public final SlidingWindowStats getOrCreateBucket(double price) {
      Map<Double, SlidingWindowStats> buckets = this.priceBuckets;
      if(buckets != null) {
         SlidingWindowStats stats;
         if(buckets.containsKey(price)) {
            stats = buckets.get(price);
         } else {
            stats = new SlidingWindowStats(price);
            buckets.put(price, stats);
         }

         return stats;
      } else {
         return null;
      }
   }

   public final double computeFloorPrice() {
      if(this.priceBuckets == null) {
         this.priceBuckets = new HashMap<>();
      }

      Map<Double, SlidingWindowStats> buckets = this.priceBuckets;
      double nextPrice = 0.01D;
      if(buckets != null) {
         // Buckets are visited in AdSortComparator(1) order, and only the first with a rate of at
         // least 0.35 decides the result; if that bucket cannot raise, its own price is returned.
         for(Number number : (List<Number>)(List)CollectionsKt.sortedWith(new ArrayList<>(buckets.keySet()), new AdSortComparator(1))) {
            double price = number.doubleValue();
            if(buckets.containsKey(price)) {
               SlidingWindowStats stats = buckets.get(price);
               if(stats != null && stats.getRate() >= 0.35D) {
                  if(stats.canRaise()) {
                     // step up to the next price on a grid that gets coarser as the price grows
                     double raised;
                     if(com.bumptech.glide.c_2.a(price) >= 80.0D) {
                        raised = (int)((price + 10.0D) / 10.0D) * 10;
                     } else if(price >= 40.0D) {
                        raised = (int)((price + 5.0D) / 5.0D) * 5;
                     } else if(price >= 24.0D) {
                        raised = (int)((price + 4.0D) / 4.0D) * 4;
                     } else if(price >= 9.0D) {
                        raised = (int)((price + 3.0D) / 3.0D) * 3;
                     } else if(price >= 5.0D) {
                        raised = (int)(1 + price);
                     } else {
                        raised = 0.5D * (int)((price + 0.5D) / 0.5D);
                     }

                     // Examples: 12 becomes (int)(15/3)*3 = 15, 30 becomes (int)(34/4)*4 = 32, 6.5
                     // becomes 7, and 3.2 becomes 0.5*(int)(7.4) = 3.5. A result below 0.01 leaves
                     // nextPrice at 0.01.
                     if(!(raised < 0.01D)) {
                        nextPrice = raised;
                     }

                     // The step is taken unless the target price already has a bucket that is
                     // missing or not reliable; in that case the current price is kept. A target
                     // with no bucket at all is accepted.
                     if(buckets.containsKey(nextPrice)) {
                        SlidingWindowStats nextStats = buckets.get(nextPrice);
                        if(nextStats == null || !nextStats.isReliable()) {
                           return price;
                        }
                     }

                     price = nextPrice;
                  }

                  return price;
               }
            }
         }
      }

      return 0.01D;
   }

   public final double getTopConfidentPrice() {
      if(this.priceBuckets == null) {
         this.priceBuckets = new HashMap<>();
      }

      Map<Double, SlidingWindowStats> buckets = this.priceBuckets;
      if(buckets != null) {
         // Uses AdSortComparator(2) order and returns the first price whose rate reaches 0.7,
         // without any raising step.
         for(Number number : (List<Number>)(List)CollectionsKt.sortedWith(new ArrayList<>(buckets.keySet()), new AdSortComparator(2))) {
            double price = number.doubleValue();
            if(buckets.containsKey(price)) {
               SlidingWindowStats stats = buckets.get(price);
               if(stats != null && stats.getRate() >= 0.7D) {
                  return price;
               }
            }
         }
      }

      return 0.01D;
   }

   public final void recordClick(double price) {
      if(this.priceBuckets == null) {
         this.priceBuckets = new HashMap<>();
      }

      if(this.priceBuckets != null) {
         // Clicks and successes both count as hits in the bucket for that price, and failures
         // count as misses.
         SlidingWindowStats stats = this.getOrCreateBucket(com.bumptech.glide.c_2.a(price));
         if(stats != null) {
            stats.recordHit();
         }
      }
   }

   public final void recordFailure(double price) {
      if(this.priceBuckets == null) {
         this.priceBuckets = new HashMap<>();
      }

      if(this.priceBuckets != null) {
         SlidingWindowStats stats = this.getOrCreateBucket(com.bumptech.glide.c_2.a(price));
         if(stats != null) {
            stats.recordMiss();
         }
      }
   }

   public final void recordSuccess(double price) {
      if(this.priceBuckets == null) {
         this.priceBuckets = new HashMap<>();
      }

      if(this.priceBuckets != null) {
         SlidingWindowStats stats = this.getOrCreateBucket(com.bumptech.glide.c_2.a(price));
         if(stats != null) {
            stats.recordHit();
         }
      }
   }
}
