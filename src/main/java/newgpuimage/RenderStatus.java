/*
 * Queried by effect buttons: whether a light leak is set, whether a lookup filter is set, and each
 * effect's value.
 */
package newgpuimage;

import newgpuimage.edithandle.filters.FilterType;

/** What a render holds, for the buttons that show it. */
public interface RenderStatus {
    boolean hasLightShadow();

    boolean hasFilter();

    /** Null when the render has no value of that type. */
    AdjustValue getAdjustValue(FilterType type);
}
