/*
 * Checks the effect model, from the preset lists through the rule string that FilterConfig builds,
 * to what reaches the renderer after a pick in the running editor. The first three tests need no
 * activity. They cover the shape of the preset lists, the order and scaling of the rule, and which
 * filter types have an adjustable item. The later tests launch the editor and follow single picks,
 * random looks and texture loading through the renderer.
 */
package cn.seldeno.edithandle.newcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import cn.seldeno.edithandle.newcode.presets.EffectFilterPresets;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import newgpuimage.FilterConfig;
import newgpuimage.edithandle.filters.AdjustFilterInfo;
import newgpuimage.edithandle.filters.BlendFilterInfo;
import newgpuimage.edithandle.filters.ColorFilterItem;
import newgpuimage.edithandle.filters.FilterType;
import newgpuimage.edithandle.filters.LookupFilterInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.ImageGLSurfaceView;

public class EffectModelTest extends EditorTestBase {

    @Test
    public void presetsListTheirEntries() {
        ArrayList<LookupFilterInfo> lookups = EffectFilterPresets.getLookupFilters();
        // The lookup entries are named 1 to 29, and the first 14 (indices 0 to 13) are the open
        // ones.
        assertEquals(29, lookups.size());
        for (int i = 0; i < 29; i++) {
            assertEquals(String.valueOf(i + 1), lookups.get(i).filterName);
            assertEquals(i >= 14, lookups.get(i).locked);
        }
        // The same list instance comes back on each call, which is why EditorTestBase must clear
        // thumbPath before it waits.
        assertSame(lookups, EffectFilterPresets.getLookupFilters());

        ArrayList<BlendFilterInfo> leaks = EffectFilterPresets.getLightLeakFilters();
        assertEquals(33, leaks.size());
        assertEquals("H16", leaks.get(0).filterName);
        // Light-leak index 17 is the last open entry; locking starts at 18, named LL1, and runs to
        // 32.
        assertFalse(leaks.get(17).locked);
        assertEquals("LL1", leaks.get(18).filterName);
        assertTrue(leaks.get(18).locked && leaks.get(32).locked);

        ArrayList<AdjustFilterInfo> adjusts = EffectFilterPresets.getAdjustFilters();
        assertEquals(9, adjusts.size());
        assertEquals(FilterType.CONTRAST, adjusts.get(0).filterType);
        assertEquals(FilterType.VIGNETTE, adjusts.get(8).filterType);
    }

    @Test
    public void ruleHoldsWhatIsSetAndLeavesOutDefaults() {
        FilterConfig config = new FilterConfig();
        // A new config turns into an empty rule.
        assertEquals("", config.getConfig());
        config.setVignetteEnabled(false);
        config.getItem(FilterType.VIGNETTE).value = 0.7f;
        // A vignette value alone adds nothing while the vignette is off.
        assertEquals("", config.getConfig());

        config.setLookupPath("lookupfilter/filterlookup3.png");
        config.setFilterPath("lightshadowfilter/lightleak5.jpg");
        config.getItem(FilterType.AddBlend).value = 0.3f;
        ColorFilterItem color = new ColorFilterItem();
        // With ARGB 0xff8c28f2 the pixblend part reads 140 40 242 255, and the blend value 0.15 is
        // written as 15.
        color.setColor(0xff8c28f2);
        config.setColorFilter(color);
        config.getItem(FilterType.ColorBlend).value = 0.15f;
        config.getItem(FilterType.CONTRAST).value = 1.5f;
        config.getItem(FilterType.BRIGHTNESS).value = -0.15f;
        config.setVignetteEnabled(true);
        // The rule keeps a fixed order (lut, contrast, brightness, screen blend, pixblend,
        // vignette) whatever order the settings were made in. The AddBlend value 0.3 is written as
        // 30.
        assertEquals("@adjust lut lookupfilter/filterlookup3.png @adjust contrast 1.5 @adjust brightness -0.15"
                + " @blend screen lightshadowfilter/lightleak5.jpg 30 @pixblend overlay 140 40 242 255 15"
                + " @vignette 0.3 0.9", config.getConfig());
        assertTrue(config.hasFilter() && config.hasLightShadow());
        assertEquals(1.5f, config.getAdjustValue(FilterType.CONTRAST).currentValue, 0);
        assertEquals(1f, config.getAdjustValue(FilterType.CONTRAST).defaultValue, 0);
        // ADJUST has no adjust value, so the lookup gives null.
        assertNull(config.getAdjustValue(FilterType.ADJUST));
        assertFalse(new FilterConfig().hasFilter() || new FilterConfig().hasLightShadow());
    }

    @Test
    public void applyValueRendersOnlyTypesWithAnItem() {
        FilterConfig config = new FilterConfig();
        ImageGLSurfaceView view = new ImageGLSurfaceView(RuntimeEnvironment.getApplication(), null);
        config.applyValue(0.5f, FilterType.LEVEL_Dark, view);
        // Level dark 0.5 fills only the first number; the other two stay 1.
        assertEquals("@adjust level 0.5 1 1", view.getFilterConfig());
        config.applyValue(2f, FilterType.ADJUST, view);
        config.applyValue(2f, FilterType.FILTER_NONE, view);
        // ADJUST and FILTER_NONE have no item, so applyValue leaves the renderer rule as it was.
        assertEquals("@adjust level 0.5 1 1", view.getFilterConfig());
        for (FilterType type : FilterType.values()) {
            boolean hasItem = type != FilterType.FILTER_NONE && type != FilterType.ADJUST && type != FilterType.BLEND_SHADOW;
            assertEquals(type.name(), hasItem, config.getItem(type) != null);
            // Every item needs a positive step, since the seekbar maximum is found by dividing by
            // it.
            assertTrue(type.name(), !hasItem || config.getItem(type).step > 0);
        }
    }

    @Test
    public void lookupPickReachesRendererAndLockedOneNeedsPurchase() {
        launch();
        LookupFilterInfo open = EffectFilterPresets.getLookupFilters().get(2);
        activity.onFilterSelected(open);
        // The file number is the list index plus one: index 2 gives filterlookup3.png.
        assertTrue(renderer().getFilterConfig().startsWith("@adjust lut lookupfilter/filterlookup3.png"));
        assertEquals(View.GONE, activity.apppurchaseview.getVisibility());
        // Index 20 is locked, yet its effect still reaches the renderer; only the share button
        // state marks it.
        activity.onFilterSelected(EffectFilterPresets.getLookupFilters().get(20));
        assertTrue(renderer().getFilterConfig().startsWith("@adjust lut lookupfilter/filterlookup21.png"));
        assertTrue(activity.topbar.getShareButtonSelected());
    }

    @Test
    public void lightLeakPickReachesRenderer() {
        launch();
        activity.onFilterSelected(EffectFilterPresets.getLightLeakFilters().get(0));
        // The first light-leak entry maps to lightleak16.jpg at strength 50 and adds nothing else
        // to the rule.
        assertEquals("@blend screen lightshadowfilter/lightleak16.jpg 50", renderer().getFilterConfig());
        activity.onFilterSelected(EffectFilterPresets.getLightLeakFilters().get(18));
        assertTrue(activity.topbar.getShareButtonSelected());
    }

    @Test
    public void randomLookSendsOneRuleAndHighlightsPicks() {
        launch();
        // Group 1 is the lut number, the optional group 2 is a brightness of ±0.15, and group 3 is
        // the screen blend texture at 30.
        Pattern rule = Pattern.compile("@adjust lut lookupfilter/filterlookup(\\d+)\\.png @adjust contrast 1\\.5"
                + "( @adjust brightness -?0\\.15)? @blend screen (\\S+) 30.*");
        List<String> openLeaks = new ArrayList<>();
        for (BlendFilterInfo leak : EffectFilterPresets.getLightLeakFilters().subList(0, 24)) {
            openLeaks.add(leak.assetPath);
        }
        for (int run = 0; run < 5; run++) {
            click(activity.randomfilterbutton);
            Matcher m = rule.matcher(renderer().getFilterConfig());
            assertTrue(renderer().getFilterConfig(), m.matches());
            int lut = Integer.parseInt(m.group(1));
            // Random looks take their lookup only from the first 13 entries.
            assertTrue(lut >= 1 && lut <= 13);
            // The lookup list has no none item, so lut n is row child n - 1.
            assertTrue(listRow(activity.filterListView).getChildAt(lut - 1).isSelected());
            int leak = openLeaks.indexOf(m.group(3));
            // The blend path must be one of the first 24 light-leak entries.
            assertTrue(m.group(3), leak >= 0);
            // The light-leak list shows its none item first.
            assertTrue(listRow(activity.lightshadowfilterlistview).getChildAt(leak + 1).isSelected());
        }
    }

    @Test
    public void rendererLoadsTheTexturesItsRuleNames() {
        launch();
        final List<String> asked = new ArrayList<>();
        final CGENativeLibrary.LoadImageCallback appCallback = activity.loadImageCallback;
        // Wraps the app callback to record each texture name the native renderer asks for, and
        // still returns the app's bitmaps.
        CGENativeLibrary.setLoadImageCallback(new CGENativeLibrary.LoadImageCallback() {
            @Override
            public Bitmap loadImage(String name, Object arg) {
                asked.add(name);
                return appCallback.loadImage(name, arg);
            }

            @Override
            public void loadImageOK(Bitmap bmp, Object arg) {
            }
        }, null);
        Bitmap picture = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        Bitmap result = CGENativeLibrary.filterImage_MultipleEffects(picture,
                "@adjust lut lookupfilter/filterlookup1.png @adjust contrast 2 @blend screen missing.jpg 40", 1f);
        assertEquals(8, result.getWidth());
        // Textures are asked for in the order the rule names them, and a missing one does not stop
        // filtering: the 8-pixel width survives.
        assertEquals(List.of("lookupfilter/filterlookup1.png", "missing.jpg"), asked);
        assertNotNull(appCallback.loadImage("lookupfilter/filterlookup1.png", null));
        // The app callback returns null for a name with no asset behind it.
        assertNull(appCallback.loadImage("missing.jpg", null));
    }
}
