/*
 * Holds a texture's asset path and a thumbnail URI, which the list strips down to an asset name.
 */
package newgpuimage.edithandle.filters;

import newgpuimage.edithandle.BaseFilterItem;

/** A light-leak texture blended over the picture. */
public class BlendFilterInfo extends BaseFilterItem {
    public String assetPath;
    public String thumbnailUri;
}
