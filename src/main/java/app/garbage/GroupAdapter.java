/*
 * Flattens groups and their shown children into one cached row list, nodes, which every count,
 * type and bind call reads through rows(). A ticked box or a folded group clears the cache and
 * notifies the list, so the next call rebuilds it. The groups and fold flags come from casting
 * this to ExpandableItemAdapter and ExpandableItemBase, so a subclass must be both.
 */
package app.garbage;

import android.content.Context;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.web.smart.browser.ui.garbage.bean.GarbageChild;
import com.peldevo.web.smart.browser.ui.garbage.bean.GarbageGroup;

import java.util.ArrayList;

/**
 * Expandable list over groups and their children: one row per group, followed by its visible
 * children. A tap on a group row folds it; the box selects a row (a group selects all its
 * children).
 */
public abstract class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /** The rows as shown, rebuilt from the groups when empty. */
   public final ArrayList<Object> nodes = new ArrayList<>();

   /**
    * How many of group groupIndex's children get rows; rows() adds that many from the start of the
    * group's child list.
    */
   public abstract int getChildCount(int groupIndex);

   public int getGroupCount() {
      ArrayList items = ((ExpandableItemAdapter) this).items;
      return items == null ? 0 : items.size();
   }

   private ArrayList<Object> rows() {
      if (nodes.isEmpty()) {
         ArrayList items = ((ExpandableItemAdapter) this).items;
         for (int g = 0; g < getGroupCount(); g++) {
            GarbageGroup group = (GarbageGroup) items.get(g);
            nodes.add(group);
            for (int c = 0; c < getChildCount(g); c++) {
               nodes.add(group.getChildren().get(c));
            }
         }
      }
      return nodes;
   }

   @Override
   public int getItemCount() {
      return rows().size();
   }

   @Override
   public int getItemViewType(int position) {
      // Type 0 is a group row and 1 a child row; onCreateViewHolder sizes the indent from it.
      return rows().get(position) instanceof GarbageGroup ? 0 : 1;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Context context = parent.getContext();
      LinearLayout row = new LinearLayout(context);
      row.setGravity(Gravity.CENTER_VERTICAL);
      // At density 2, group rows pad 24 px on the left and 8 px elsewhere, while child rows pad 64
      // px and 21 px, which indents the children.
      int pad = (int) (context.getResources().getDisplayMetrics().density * (viewType == 0 ? 12 : 32));
      row.setPadding(pad, pad / 3, pad / 3, pad / 3);
      row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      TextView title = new TextView(context);
      // Zero width with weight 1 lets the title take whatever space the size text and the box
      // leave.
      row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
      row.addView(new TextView(context));
      row.addView(new CheckBox(context));
      return viewType == 0 ? new GarbageViewHolder(row) { } : new GarbageChildViewHolder(row) { };
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      Object node = rows().get(position);
      LinearLayout row = (LinearLayout) holder.itemView;
      Context context = row.getContext();
      CheckBox box = (CheckBox) row.getChildAt(2);
      // A recycled holder still carries the old row's listener, and setChecked below would fire it
      // and change the wrong item.
      box.setOnCheckedChangeListener(null);
      if (node instanceof GarbageGroup) {
         GarbageGroup group = (GarbageGroup) node;
         ((TextView) row.getChildAt(0)).setText(group.getName());
         ((TextView) row.getChildAt(1)).setText(Formatter.formatFileSize(context, group.getSize()));
         box.setChecked(group.getSelected());
         // Ticking a group sets every child the same way, then rebuilds the rows so the child
         // boxes show it.
         box.setOnCheckedChangeListener((v, checked) -> {
            group.setSelected(checked);
            for (GarbageChild child : group.getChildren()) {
               child.setSelected(checked);
            }
            refresh();
         });
         row.setOnClickListener(v -> {
            // The fold flag is indexed by the group's place among the groups, not by its row
            // position.
            int index = ((ExpandableItemAdapter) this).items.indexOf(group);
            ((ExpandableItemBase) this).expandedFlags.flip(index);
            refresh();
         });
      } else {
         GarbageChild child = (GarbageChild) node;
         ((TextView) row.getChildAt(0)).setText(child.getTitle());
         ((TextView) row.getChildAt(1)).setText(Formatter.formatFileSize(context, child.getSize()));
         box.setChecked(child.getSelected());
         box.setOnCheckedChangeListener((v, checked) -> {
            child.setSelected(checked);
            refresh();
         });
         row.setOnClickListener(null);
      }
   }

   private void refresh() {
      // Emptying the cache makes the next rows() call rebuild it from the current groups and
      // flags.
      nodes.clear();
      notifyDataSetChanged();
   }
}
