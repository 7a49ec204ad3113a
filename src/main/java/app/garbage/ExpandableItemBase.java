/*
 * Counts the children of each group in a grouped list, consulting a bit set indexed by group
 * position.
 */
package app.garbage;

import java.util.ArrayList;
import java.util.BitSet;

import com.peldevo.web.smart.browser.ui.garbage.bean.GarbageGroup;

public abstract class ExpandableItemBase extends GroupAdapter {
   public final BitSet expandedFlags = new BitSet();

   /**
    * True only when groupIndex lies in 0 to getGroupCount()-1 and its bit in expandedFlags is
    * clear; a set bit or an out-of-range index gives false.
    */
   public final boolean isItemVisible(int groupIndex) {
      boolean visible;
      if (groupIndex >= 0 && groupIndex < this.getGroupCount() && !this.expandedFlags.get(groupIndex)) {
         visible = true;
      } else {
         visible = false;
      }

      return visible;
   }

   @Override
   public final int getChildCount(int groupIndex) {
      if (!this.isItemVisible(groupIndex)) {
         return 0;
      } else {
         int count = 0;
         // This cast means the method works only on an ExpandableTreeAdapter instance.
         ArrayList items = ((ExpandableTreeAdapter) this).items;
         if (items != null) {
            GarbageGroup item = (GarbageGroup) items.get(groupIndex);
            if (item != null) {
               ArrayList list = item.getChildren();
               if (list != null) {
                  count = list.size();
               }
            }
         }

         if (count < 0) {
            throw new IllegalArgumentException("ChildCount can not be less than 0 !");
         } else {
            return count;
         }
      }
   }
}
