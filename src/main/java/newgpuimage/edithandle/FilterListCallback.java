/*
 * Receives taps from the filter list: either a filter or the none item.
 */
package newgpuimage.edithandle;

public interface FilterListCallback {
    void onFilterSelected(BaseFilterItem item);

    void onNothingSelected();
}
