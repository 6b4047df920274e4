/*
 * Holds every effect setting for the picture being edited and turns them into one rule string for
 * the GL view. Sliders call applyValue, which stores the value in its FilterConfigItem and
 * re-renders at once. setLookupPath, setFilterPath, setColorFilter and setVignetteEnabled change
 * the rule only at the next getConfig, so they must be followed by a render. The same state
 * answers the RenderStatus queries of the effect buttons.
 */
package newgpuimage;

import android.graphics.Color;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.EnumMap;
import java.util.Locale;

import newgpuimage.edithandle.filters.ColorFilterItem;
import newgpuimage.edithandle.filters.FilterType;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * All effects of one picture, turned by getConfig into the renderer's rule, e.g.
 * "@adjust lut lookupfilter/filterlookup3.png @adjust contrast 1.5 @blend screen lightleak.jpg 30".
 * Effects at their defaults are left out.
 */
public class FilterConfig implements RenderStatus {
    /**
     * Locale.US keeps the decimal point a dot on any device locale, and the pattern drops trailing
     * zeros and keeps three decimals: 1.5 prints "1.5", 2.0 prints "2" and 0.12345 prints "0.123".
     */
    private static final DecimalFormat NUMBER = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Only types given a range in the constructor have an entry, and changed, value and percent
     * assume one exists.
     */
    private final EnumMap<FilterType, FilterConfigItem> items = new EnumMap<>(FilterType.class);
    private String lookupPath;
    private String filterPath;
    private ColorFilterItem colorFilter;
    private boolean vignetteEnabled = false;

    public FilterConfig() {
        // Ranges in the renderer's units: min, max, default, step.
        items.put(FilterType.FILTER_LOOKUP, new FilterConfigItem(0, 1, 1, 0.01f));
        items.put(FilterType.AddBlend, new FilterConfigItem(0, 1, 0.5f, 0.01f));
        items.put(FilterType.ColorBlend, new FilterConfigItem(0, 1, 0.5f, 0.01f));
        items.put(FilterType.ThreeD_Effect, new FilterConfigItem(0, 1, 0, 0.01f));
        items.put(FilterType.CONTRAST, new FilterConfigItem(0, 4, 1, 0.04f));
        items.put(FilterType.EXPOSURE, new FilterConfigItem(-2, 2, 0, 0.04f));
        items.put(FilterType.SATURATION, new FilterConfigItem(0, 2, 1, 0.02f));
        items.put(FilterType.SHARPEN, new FilterConfigItem(0, 10, 0, 0.1f));
        items.put(FilterType.BRIGHTNESS, new FilterConfigItem(-1, 1, 0, 0.02f));
        items.put(FilterType.HUE, new FilterConfigItem(-1, 1, 0, 0.02f));
        items.put(FilterType.VIGNETTE, new FilterConfigItem(0, 1, 0, 0.01f));
        items.put(FilterType.LEVEL_Light, new FilterConfigItem(0.5f, 1, 1, 0.005f));
        items.put(FilterType.LEVEL_Dark, new FilterConfigItem(0, 0.5f, 0, 0.005f));
        items.put(FilterType.Whitebalance_Temp, new FilterConfigItem(-1, 1, 0, 0.02f));
        items.put(FilterType.Shadowhighlight_Hightlight, new FilterConfigItem(-100, 200, 0, 3));
        items.put(FilterType.Shadowhighlight_Shadow, new FilterConfigItem(-200, 100, 0, 3));
    }

    /** Null for a type that has no value of its own. */
    public FilterConfigItem getItem(FilterType type) {
        return items.get(type);
    }

    public void setLookupPath(String path) {
        lookupPath = path;
    }

    /** The light-leak texture. */
    public void setFilterPath(String path) {
        filterPath = path;
    }

    public void setColorFilter(ColorFilterItem item) {
        colorFilter = item;
    }

    public void setVignetteEnabled(boolean enabled) {
        vignetteEnabled = enabled;
    }

    /** Sets the value of that type and renders the new rule; a type without a value changes nothing. */
    public void applyValue(float value, FilterType type, ImageGLSurfaceView view) {
        FilterConfigItem item = items.get(type);
        if (item != null) {
            // Stored without clamping to the item's range.
            item.value = value;
            // The whole rule is rebuilt and sent on every change, not just the part that changed.
            view.setFilterWithConfig(getConfig());
        }
    }

    public String getConfig() {
        StringBuilder rule = new StringBuilder();
        // Parts are appended in a fixed order whatever order the effects were set in: lookup,
        // adjustments, light leak, colour, emboss, then vignette.
        if (lookupPath != null) {
            rule.append(" @adjust lut ").append(lookupPath);
        }
        appendAdjust(rule, FilterType.CONTRAST, "contrast");
        appendAdjust(rule, FilterType.EXPOSURE, "exposure");
        appendAdjust(rule, FilterType.SATURATION, "saturation");
        appendAdjust(rule, FilterType.SHARPEN, "sharpen");
        appendAdjust(rule, FilterType.BRIGHTNESS, "brightness");
        // Hue is the first of the three hsl values and the other two stay 0, so a hue of 0.2 gives
        // "@adjust hsl 0.2 0 0".
        if (changed(FilterType.HUE)) {
            rule.append(" @adjust hsl ").append(value(FilterType.HUE)).append(" 0 0");
        }
        if (changed(FilterType.Whitebalance_Temp)) {
            rule.append(" @adjust whitebalance ").append(value(FilterType.Whitebalance_Temp)).append(" 1");
        }
        // Dark and light share one step, so moving either writes both; dark 0.1 with light at its
        // default gives "@adjust level 0.1 1 1".
        if (changed(FilterType.LEVEL_Dark) || changed(FilterType.LEVEL_Light)) {
            rule.append(" @adjust level ").append(value(FilterType.LEVEL_Dark)).append(' ')
                    .append(value(FilterType.LEVEL_Light)).append(" 1");
        }
        // Shadow is written before highlight, and both are written together when either one moved.
        if (changed(FilterType.Shadowhighlight_Shadow) || changed(FilterType.Shadowhighlight_Hightlight)) {
            rule.append(" @adjust shadowhighlight ").append(value(FilterType.Shadowhighlight_Shadow)).append(' ')
                    .append(value(FilterType.Shadowhighlight_Hightlight));
        }
        if (filterPath != null) {
            // Added whenever a texture is set, even at the default intensity 0.5, which prints as
            // 50.
            rule.append(" @blend screen ").append(filterPath).append(' ').append(percent(FilterType.AddBlend));
        }
        if (colorFilter != null) {
            // The colour's alpha is dropped and 255 is written instead; pure red at intensity 0.5
            // gives "@pixblend overlay 255 0 0 255 50".
            int color = colorFilter.getColor();
            rule.append(" @pixblend overlay ").append(Color.red(color)).append(' ').append(Color.green(color)).append(' ')
                    .append(Color.blue(color)).append(" 255 ").append(percent(FilterType.ColorBlend));
        }
        if (changed(FilterType.ThreeD_Effect)) {
            rule.append(" @style emboss ").append(value(FilterType.ThreeD_Effect)).append(" 2 1.57");
        }
        // Written whenever enabled, even at the default 0, which gives "@vignette 1 0.9"; a value
        // of 0.3 gives "@vignette 0.7 0.9".
        if (vignetteEnabled) {
            // A stronger vignette starts darkening nearer the centre.
            rule.append(" @vignette ").append(NUMBER.format(1 - items.get(FilterType.VIGNETTE).value)).append(" 0.9");
        }
        // Each part begins with a space, and trim removes the leading one; with nothing set, the
        // result is an empty string.
        return rule.toString().trim();
    }

    private void appendAdjust(StringBuilder rule, FilterType type, String function) {
        if (changed(type)) {
            rule.append(" @adjust ").append(function).append(' ').append(value(type));
        }
    }

    private boolean changed(FilterType type) {
        FilterConfigItem item = items.get(type);
        // The floats are compared exactly, so any value not bit-equal to the default counts as
        // changed.
        return item.value != item.defaultValue;
    }

    private String value(FilterType type) {
        return NUMBER.format(items.get(type).value);
    }

    /** Blend intensities run from 0 to 100 in the rule. */
    private String percent(FilterType type) {
        // For example, an AddBlend of 0.35 × 100 prints as 35.
        return NUMBER.format(items.get(type).value * 100);
    }

    @Override
    public boolean hasLightShadow() {
        return filterPath != null;
    }

    @Override
    public boolean hasFilter() {
        return lookupPath != null;
    }

    @Override
    public AdjustValue getAdjustValue(FilterType type) {
        FilterConfigItem item = items.get(type);
        // A fresh snapshot on each call, so callers cannot change the stored value through it.
        return item == null ? null : new AdjustValue(item.value, item.defaultValue);
    }
}
