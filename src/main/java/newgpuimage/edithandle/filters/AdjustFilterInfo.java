/*
 * A list entry for an adjustment, shown with an icon resource and carrying its slider range.
 */
package newgpuimage.edithandle.filters;

import newgpuimage.edithandle.BaseFilterItem;

public class AdjustFilterInfo extends BaseFilterItem {
    public int iconResId;
    public float minValue;
    public float maxValue;
    public float defaultValue;
    public float step;
}
