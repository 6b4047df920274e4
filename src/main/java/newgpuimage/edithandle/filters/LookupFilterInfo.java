/*
 * A lookup-table list entry; the list shows thumbPath as its image only once that path is set.
 */
package newgpuimage.edithandle.filters;

import newgpuimage.edithandle.BaseFilterItem;

/** A colour lookup table; thumbPath is the picture shown for it in the list. */
public class LookupFilterInfo extends BaseFilterItem {
    public String assetPath;
    public String thumbPath;
}
