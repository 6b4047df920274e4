/*
 * Bottom toolbar of editing functions: it inflates layout_mainbottombar into itself, binds one
 * ImageTextButton per function with ButterKnife and starts with every button greyed. refreshState
 * recolours the buttons from a RenderStatus so that each function currently applied to the image
 * stands out. Every click reports a FilterType to the FunctionListener registered through
 * setBottomBarCallBack. The bar keeps no editing state of its own, so the highlights change only
 * when refreshState is called again.
 */
package cn.seldeno.edithandle.newcode.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analoglook.newanalogfilter2.R;

import newgpuimage.AdjustValue;
import newgpuimage.RenderStatus;
import newgpuimage.edithandle.filters.FilterType;

public class MainBottomBar extends LinearLayout {

    @BindView(R.id.buttoncontainer)
    LinearLayout buttoncontainer;
    @BindView(R.id.lightshadowbutton)
    ImageTextButton lightshadowbutton;
    @BindView(R.id.filterbutton)
    ImageTextButton filterbutton;
    @BindView(R.id.adjust_sharpness_light)
    ImageTextButton adjust_sharpness_light;
    @BindView(R.id.adjust_contrast_light)
    ImageTextButton adjust_contrast_light;
    @BindView(R.id.adjust_exposure_light)
    ImageTextButton adjust_exposure_light;
    @BindView(R.id.adjust_brightness_light)
    ImageTextButton adjust_brightness_light;
    @BindView(R.id.adjust_vignette_light)
    ImageTextButton adjust_vignette_light;
    @BindView(R.id.adjust_colortemp_light)
    ImageTextButton adjust_colortemp_light;
    @BindView(R.id.adjust_level_light)
    ImageTextButton adjust_level_light;
    @BindView(R.id.adjust_hue_light)
    ImageTextButton adjust_hue_light;
    @BindView(R.id.adjust_saturation_light)
    ImageTextButton adjust_saturation_light;
    @BindView(R.id.adjust_shadow_light)
    ImageTextButton adjust_shadow_light;
    /**
     * Null until setBottomBarCallBack is called; clicks before then still run the selection call,
     * but nothing is reported.
     */
    private FunctionListener callback;

    public MainBottomBar(Context context) {
        super(context);
        initView();
    }

    public MainBottomBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Greys only the direct children of buttoncontainer that are ImageTextButtons. Buttons nested
     * deeper are left as they are.
     */
    private void resetButtonColors() {
        for (int i = 0; i < buttoncontainer.getChildCount(); i++) {
            View v = buttoncontainer.getChildAt(i);
            if (v instanceof ImageTextButton) {
                ((ImageTextButton) v).setTintColor(
                        getResources().getColor(R.color.bgcolor_gray));
            }
        }
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this bar and the returned
        // view is the bar itself.
        View v = mInflater.inflate(R.layout.layout_mainbottombar, this, true);

        // Binding has to come before resetButtonColors, which reads buttoncontainer; since v is
        // this bar, the fields are bound against the bar.
        ButterKnife.bind(this, v);

        // Start with every button grey, as if nothing had been applied yet.
        resetButtonColors();
    }

    public void refreshState(RenderStatus renderStatus) {
        // Greys every button first so that a function removed since the last call loses its
        // highlight; the checks below then re-highlight only what is active.
        resetButtonColors();
        // These two buttons use RenderStatus's yes/no checks instead of comparing a value against
        // its default.
        if (renderStatus.hasLightShadow()) {
            lightshadowbutton.setTintColorRes(R.color.bgcolor);
        }
        if (renderStatus.hasFilter()) {
            filterbutton.setTintColorRes(R.color.bgcolor);
        }

        AdjustValue filter = renderStatus.getAdjustValue(FilterType.CONTRAST);
        // A missing AdjustValue leaves the button grey. Otherwise the exact != test highlights any
        // change: a current value of 1.0 against a default of 1.0 stays grey, while 1.04 turns the
        // button to bgcolor.
        if (filter != null && filter.currentValue != filter.defaultValue) {
            adjust_contrast_light.setTintColorRes(R.color.bgcolor);
        }

        filter = renderStatus.getAdjustValue(FilterType.SATURATION);
        if (filter != null && filter.currentValue != filter.defaultValue) {
            adjust_saturation_light.setTintColorRes(R.color.bgcolor);
        }

        filter = renderStatus.getAdjustValue(FilterType.SHARPEN);
        if (filter != null && filter.currentValue != filter.defaultValue) {
            adjust_sharpness_light.setTintColorRes(R.color.bgcolor);
        }

        filter = renderStatus.getAdjustValue(FilterType.EXPOSURE);
        if (filter != null && filter.currentValue != filter.defaultValue) {
            adjust_exposure_light.setTintColorRes(R.color.bgcolor);
        }

        filter = renderStatus.getAdjustValue(FilterType.BRIGHTNESS);
        if (filter != null && filter.currentValue != filter.defaultValue) {
            adjust_brightness_light.setTintColorRes(R.color.bgcolor);
        }

        filter = renderStatus.getAdjustValue(FilterType.VIGNETTE);
        if (filter != null && filter.currentValue != filter.defaultValue) {
            adjust_vignette_light.setTintColorRes(R.color.bgcolor);
        }


        // The colour-temperature button follows the Whitebalance_Temp value, a type not among the
        // AdjustFilterPresets entries.
        filter = renderStatus.getAdjustValue(FilterType.Whitebalance_Temp);
        if (filter != null && filter.currentValue != filter.defaultValue) {
            adjust_colortemp_light.setTintColorRes(R.color.bgcolor);
        }


        // The level button follows Shadowhighlight_Hightlight rather than LEVEL_Light, the same
        // type its click handler reports.
        filter = renderStatus.getAdjustValue(FilterType.Shadowhighlight_Hightlight);
        if (filter != null && filter.currentValue != filter.defaultValue) {
            adjust_level_light.setTintColorRes(R.color.bgcolor);
        }


        filter = renderStatus.getAdjustValue(FilterType.HUE);
        if (filter != null && filter.currentValue != filter.defaultValue) {
            adjust_hue_light.setTintColorRes(R.color.bgcolor);
        }


        // The shadow button follows Shadowhighlight_Shadow, again the same type its click handler
        // reports.
        filter = renderStatus.getAdjustValue(FilterType.Shadowhighlight_Shadow);
        if (filter != null && filter.currentValue != filter.defaultValue) {
            adjust_shadow_light.setTintColorRes(R.color.bgcolor);
        }

    }


    public void setBottomButtonSelectedWithFuncType(FilterType filterFuncType) {
    }

    /**
     * Every click handler follows the same pattern: it passes its FilterType to
     * setBottomButtonSelectedWithFuncType, then to the listener if one is set. Keeping each
     * reported type equal to the one refreshState checks for that button means the button that
     * opens a function is the one highlighted while that function is active.
     */
    @OnClick(R.id.adjust_contrast_light)
    void onContrastAdjustClicked() {
        setBottomButtonSelectedWithFuncType(FilterType.CONTRAST);
        if (callback != null) {
            callback.onFunctionSelected(FilterType.CONTRAST);
        }
    }

    @OnClick(R.id.adjust_colortemp_light)
    void onColorTempAdjustClicked() {
        setBottomButtonSelectedWithFuncType(FilterType.Whitebalance_Temp);
        if (callback != null) {
            callback.onFunctionSelected(FilterType.Whitebalance_Temp);
        }
    }

    @OnClick(R.id.adjust_exposure_light)
    void onExposureAdjustClicked() {
        setBottomButtonSelectedWithFuncType(FilterType.EXPOSURE);
        if (callback != null) {
            callback.onFunctionSelected(FilterType.EXPOSURE);
        }
    }

    /**
     * The filter button reports FILTER_LOOKUP, the type given to the lookup entries in
     * EffectFilterPresets.
     */
    @OnClick(R.id.filterbutton)
    void onFilterClicked() {
        setBottomButtonSelectedWithFuncType(FilterType.FILTER_LOOKUP);
        if (callback != null) {
            callback.onFunctionSelected(FilterType.FILTER_LOOKUP);
        }
    }

    @OnClick(R.id.adjust_hue_light)
    void onHUEAdjustClicked() {
        setBottomButtonSelectedWithFuncType(FilterType.HUE);
        if (callback != null) {
            callback.onFunctionSelected(FilterType.HUE);
        }
    }

    @OnClick(R.id.adjust_brightness_light)
    void onBrightnessAdjustClicked() {
        setBottomButtonSelectedWithFuncType(FilterType.BRIGHTNESS);
        if (callback != null) {
            callback.onFunctionSelected(FilterType.BRIGHTNESS);
        }
    }

    /**
     * Reports Shadowhighlight_Hightlight, the same type refreshState checks for this button.
     */
    @OnClick(R.id.adjust_level_light)
    void onLevelAdjustClicked() {
        setBottomButtonSelectedWithFuncType(FilterType.Shadowhighlight_Hightlight);
        if (callback != null) {
            callback.onFunctionSelected(FilterType.Shadowhighlight_Hightlight);
        }
    }

    @OnClick(R.id.lightshadowbutton)
    void onLightShadowClicked() {
        // The light-shadow button reports AddBlend, not the BLEND_SHADOW type carried by each
        // light-leak preset entry.
        setBottomButtonSelectedWithFuncType(FilterType.AddBlend);
        if (callback != null) {
            callback.onFunctionSelected(FilterType.AddBlend);
        }
    }

    @OnClick(R.id.adjust_saturation_light)
    void onSaturationAdjustClicked() {
        setBottomButtonSelectedWithFuncType(FilterType.SATURATION);
        if (callback != null) {
            callback.onFunctionSelected(FilterType.SATURATION);
        }
    }

    @OnClick(R.id.adjust_shadow_light)
    void onShadowAdjustClicked() {
        setBottomButtonSelectedWithFuncType(FilterType.Shadowhighlight_Shadow);
        if (callback != null) {
            callback.onFunctionSelected(FilterType.Shadowhighlight_Shadow);
        }
    }

    @OnClick(R.id.adjust_vignette_light)
    void onVignetteAdjustClicked() {
        setBottomButtonSelectedWithFuncType(FilterType.VIGNETTE);
        if (callback != null) {
            callback.onFunctionSelected(FilterType.VIGNETTE);
        }
    }

    @OnClick(R.id.adjust_sharpness_light)
    void onSharpenAdjustClicked() {
        setBottomButtonSelectedWithFuncType(FilterType.SHARPEN);
        if (callback != null) {
            callback.onFunctionSelected(FilterType.SHARPEN);
        }
    }


    /**
     * Replaces any earlier listener; passing null stops later clicks from being reported.
     */
    public void setBottomBarCallBack(FunctionListener l) {
        callback = l;
    }

    /**
     * Called once per button click with that button's FilterType; the bar holds only one listener
     * at a time.
     */
    public interface FunctionListener {
        void onFunctionSelected(FilterType type);
    }
}
