/*
 * Holds the group list that ExpandableItemBase reads when counting children.
 */
package app.garbage;

import java.util.ArrayList;

public abstract class ExpandableItemAdapter extends ExpandableItemBase
{
    public ArrayList items;
}
