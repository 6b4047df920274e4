/*
 * Identifies every effect; FilterConfig keeps values for only some of them, and getItem returns
 * null for FILTER_NONE, ADJUST and BLEND_SHADOW.
 */
package newgpuimage.edithandle.filters;

public enum FilterType {
    FILTER_NONE,
    FILTER_LOOKUP,
    ADJUST,
    AddBlend,
    BLEND_SHADOW,
    ColorBlend,
    ThreeD_Effect,
    CONTRAST,
    EXPOSURE,
    SATURATION,
    SHARPEN,
    BRIGHTNESS,
    HUE,
    VIGNETTE,
    LEVEL_Light,
    LEVEL_Dark,
    Whitebalance_Temp,
    Shadowhighlight_Hightlight,
    Shadowhighlight_Shadow
}
