/*
 * Two-way mapping between Priority values and small integers. The static block fills
 * valueByPriority by hand and derives priorityByValue from it, so the reverse table matches the
 * forward one. toValue and fromValue throw when their key is not mapped.
 */
package app.priority;

import com.google.android.datatransport.Priority;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;

public abstract class PriorityMapping {
    public static final SparseArray priorityByValue;
    public static final HashMap valueByPriority;

    public static final int toValue(Priority priority) {
        Integer value = (Integer)valueByPriority.get(priority);
        if (value != null) {
            return value.intValue();
        } else {
            // Reached for null or for any Priority not put in the map below.
            String message = "PriorityMapping is missing known Priority value " + priority;
            throw new IllegalStateException(message);
        }
    }

    public static final Priority fromValue(int value) {
        Priority priority = (Priority)priorityByValue.get(value);
        if (priority != null) {
            return priority;
        } else {
            // For example fromValue(5) ends here, since only 0, 1 and 2 are mapped.
            String message = "Unknown Priority for value " + value;
            throw new IllegalArgumentException(message);
        }
    }

    static {
        priorityByValue = new SparseArray();
        valueByPriority = new HashMap();
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);

        Iterator iterator = valueByPriority.keySet().iterator();

        while (iterator.hasNext()) {
            Priority priority = (Priority) iterator.next();
            // HashMap iteration order is unspecified, and SparseArray.append still places keys
            // correctly when they arrive out of order.
            priorityByValue.append(((Integer) valueByPriority.get(priority)), priority);
        }

    }
}
