/*
 * Common list entry data: the shown name, the effect type and a locked flag.
 */
package newgpuimage.edithandle;

import newgpuimage.edithandle.filters.FilterType;

public class BaseFilterItem {
    public String filterName;
    public FilterType filterType;
    public boolean locked;
}
