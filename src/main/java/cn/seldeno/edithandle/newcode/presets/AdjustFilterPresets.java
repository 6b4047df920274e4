/*
 * Builds the list of slider adjustments offered for a photo, one AdjustFilterInfo per adjustment
 * carrying its icon drawable, display name, FilterType and a min, max, default and step range. The
 * list order follows the add calls, from contrast first to the vignette entry, shown as "Mask",
 * last. Every call creates a new list and new entries, so callers may change them without
 * affecting later calls.
 */
package cn.seldeno.edithandle.newcode.presets;

import com.analoglook.newanalogfilter2.R;

import java.util.ArrayList;

import newgpuimage.edithandle.filters.AdjustFilterInfo;
import newgpuimage.edithandle.filters.FilterType;

public class AdjustFilterPresets {

    /**
     * Returns nine entries. Seven of the nine ranges split into exactly 100 steps by their step
     * size, so a slider over the range has the same resolution for each of those adjustments.
     */
    public static ArrayList<AdjustFilterInfo> getAdjustFilters() {
        ArrayList<AdjustFilterInfo> adjustFilters = new ArrayList<>();

        AdjustFilterInfo contrastFilter = new AdjustFilterInfo();
        contrastFilter.iconResId = R.drawable.adjust_contrast_light;
        contrastFilter.filterName = "Contrast";
        contrastFilter.filterType = FilterType.CONTRAST;
        // Range 0 to 4 with neutral value 1; (4 - 0) / 0.04 gives 100 steps.
        contrastFilter.maxValue = 4f;
        contrastFilter.minValue = 0f;
        contrastFilter.defaultValue = 1f;
        contrastFilter.step = 0.04f;
        adjustFilters.add(contrastFilter);

        AdjustFilterInfo exposureFilter = new AdjustFilterInfo();
        exposureFilter.iconResId = R.drawable.adjust_exposure_light;
        exposureFilter.filterName = "Exposure";
        exposureFilter.filterType = FilterType.EXPOSURE;
        // Exposure is symmetric around its neutral 0: (10 - (-10)) / 0.2 = 100 steps.
        exposureFilter.maxValue = 10;
        exposureFilter.minValue = -10;
        exposureFilter.defaultValue = 0;
        exposureFilter.step = 0.2f;
        adjustFilters.add(exposureFilter);

        AdjustFilterInfo saturationFilter = new AdjustFilterInfo();
        saturationFilter.iconResId = R.drawable.adjust_saturation_light;
        saturationFilter.filterName = "Saturation";
        saturationFilter.filterType = FilterType.SATURATION;
        // (2 - 0) / 0.02 = 100 steps, with the neutral 1 in the middle.
        saturationFilter.maxValue = 2f;
        saturationFilter.minValue = 0f;
        saturationFilter.defaultValue = 1;
        saturationFilter.step = 0.02f;
        adjustFilters.add(saturationFilter);

        AdjustFilterInfo sharpenFilter = new AdjustFilterInfo();
        sharpenFilter.iconResId = R.drawable.adjust_sharpness_light;
        sharpenFilter.filterName = "Sharpness";
        sharpenFilter.filterType = FilterType.SHARPEN;
        sharpenFilter.maxValue = 4f;
        // (4 - (-4)) / 0.08 = 100 steps, 50 on either side of the neutral 0.
        sharpenFilter.minValue = -4f;
        sharpenFilter.defaultValue = 0f;
        sharpenFilter.step = 0.08f;
        adjustFilters.add(sharpenFilter);

        AdjustFilterInfo brightnessFilter = new AdjustFilterInfo();
        brightnessFilter.iconResId = R.drawable.adjust_brightness_light;
        brightnessFilter.filterName = "Brightness";
        brightnessFilter.filterType = FilterType.BRIGHTNESS;
        brightnessFilter.maxValue = 1;
        brightnessFilter.minValue = -1;
        brightnessFilter.defaultValue = 0;
        brightnessFilter.step = 0.02f;
        adjustFilters.add(brightnessFilter);


        AdjustFilterInfo hueFilter = new AdjustFilterInfo();
        hueFilter.iconResId = R.drawable.adjust_hue_light;
        // The display name is upper case, unlike the other entries; the range runs 0 to 100 in
        // whole steps of 1.
        hueFilter.filterName = "HUE";
        hueFilter.filterType = FilterType.HUE;
        hueFilter.maxValue = 100;
        hueFilter.minValue = 0;
        hueFilter.defaultValue = 0;
        hueFilter.step = 1;
        adjustFilters.add(hueFilter);

        AdjustFilterInfo lightFilter = new AdjustFilterInfo();
        lightFilter.iconResId = R.drawable.adjust_level_light;
        lightFilter.filterName = "Light";
        lightFilter.filterType = FilterType.LEVEL_Light;
        // (3 - 0) / 0.03 = 100 steps, with the neutral value 1 a third of the way along.
        lightFilter.maxValue = 3;
        lightFilter.minValue = 0;
        lightFilter.defaultValue = 1;
        lightFilter.step = 0.03f;
        adjustFilters.add(lightFilter);

        AdjustFilterInfo darkFilter = new AdjustFilterInfo();
        darkFilter.iconResId = R.drawable.adjust_dark_light;
        darkFilter.filterName = "Dark";
        darkFilter.filterType = FilterType.LEVEL_Dark;
        // No step is assigned for this entry or for the Mask entry, so both keep whatever step
        // AdjustFilterInfo starts with.
        darkFilter.maxValue = 80;
        darkFilter.minValue = 0;
        darkFilter.defaultValue = 0;
        adjustFilters.add(darkFilter);

        AdjustFilterInfo vignetteFilter = new AdjustFilterInfo();
        vignetteFilter.iconResId = R.drawable.adjust_vignette_light;
        // Named "Mask" although its type is VIGNETTE; range 0 to 80 with 0 as the untouched value,
        // like Dark above.
        vignetteFilter.filterName = "Mask";
        vignetteFilter.filterType = FilterType.VIGNETTE;
        vignetteFilter.maxValue = 80;
        vignetteFilter.minValue = 0;
        vignetteFilter.defaultValue = 0;
        adjustFilters.add(vignetteFilter);

        return adjustFilters;
    }
}
