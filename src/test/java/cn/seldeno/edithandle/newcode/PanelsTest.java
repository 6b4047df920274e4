/*
 * Drives the editor's panels the way a user would: bottom buttons, list taps, seekbar drags,
 * touches on the picture and the panel's close gestures. It reads back visibility, selection, lock
 * badges, the renderer rule and button tints. Each panel test launches the editor first, and
 * clicks go through click so the main looper runs between them. The last two tests build
 * ImageTextButton and GridLines directly and check their attributes and drawing.
 */
package cn.seldeno.edithandle.newcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.common.utils.DisplayUtils;
import cn.seldeno.edithandle.newcode.view.GridLines;
import cn.seldeno.edithandle.newcode.view.ImageTextButton;

import com.analoglook.newanalogfilter2.R;

import java.util.ArrayList;
import java.util.List;

import newgpuimage.FilterConfigItem;
import newgpuimage.edithandle.filters.FilterType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PanelsTest extends EditorTestBase {
    /**
     * Paired by index with ADJUST_TYPES, so the two arrays must keep the same length and order.
     */
    private static final int[] ADJUST_BUTTONS = {R.id.adjust_contrast_light, R.id.adjust_exposure_light,
            R.id.adjust_brightness_light, R.id.adjust_saturation_light, R.id.adjust_sharpness_light,
            R.id.adjust_hue_light, R.id.adjust_vignette_light, R.id.adjust_colortemp_light,
            R.id.adjust_level_light, R.id.adjust_shadow_light};
    private static final FilterType[] ADJUST_TYPES = {FilterType.CONTRAST, FilterType.EXPOSURE,
            FilterType.BRIGHTNESS, FilterType.SATURATION, FilterType.SHARPEN, FilterType.HUE, FilterType.VIGNETTE,
            FilterType.Whitebalance_Temp, FilterType.Shadowhighlight_Hightlight, FilterType.Shadowhighlight_Shadow};

    private ImageTextButton button(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void eachBottomButtonOpensItsPanel() {
        launch();
        click(button(R.id.filterbutton));
        assertEquals(View.VISIBLE, activity.filterhandlecontianer.getVisibility());
        assertEquals(View.VISIBLE, activity.filterListView.getVisibility());
        click(button(R.id.lightshadowbutton));
        assertEquals(View.VISIBLE, activity.lightshadowfilterlistview.getVisibility());
        assertEquals(View.GONE, activity.filterListView.getVisibility());
        for (int i = 0; i < ADJUST_BUTTONS.length; i++) {
            // The item is set to its maximum before its button opens the seekbar, so the progress
            // check shows the seekbar reads the item's current value.
            activity.filterConfig.getItem(ADJUST_TYPES[i]).value = activity.filterConfig.getItem(ADJUST_TYPES[i]).maxValue;
            click(button(ADJUST_BUTTONS[i]));
            FilterConfigItem item = activity.filterConfig.getItem(ADJUST_TYPES[i]);
            assertEquals(View.VISIBLE, activity.adjustseekbar.getVisibility());
            assertEquals(View.GONE, activity.lightshadowfilterlistview.getVisibility());
            // The seekbar range is the item's span in steps, rounded.
            assertEquals(Math.round((item.maxValue - item.minValue) / item.step), activity.adjustseekbar.getMax());
            assertEquals(ADJUST_TYPES[i].name(), activity.adjustseekbar.getMax(), activity.adjustseekbar.getProgress());
        }
    }

    @Test
    public void tapOnListItemPicksItAndLocksShowUntilPurchase() {
        launch();
        click(button(R.id.filterbutton));
        ViewGroup row = listRow(activity.filterListView);
        click(row.getChildAt(4));
        // Lookup list child 4 is lookup entry 4, whose texture is filterlookup5.png.
        assertTrue(row.getChildAt(4).isSelected());
        assertTrue(renderer().getFilterConfig().contains("@adjust lut lookupfilter/filterlookup5.png"));
        // After a pick, the filter button's text takes the bgcolor tint.
        assertEquals(activity.getColor(R.color.bgcolor), button(R.id.filterbutton).getTextView().getCurrentTextColor());
        assertEquals(View.GONE, row.getChildAt(4).findViewById(R.id.itemlock).getVisibility());
        assertEquals(View.VISIBLE, row.getChildAt(20).findViewById(R.id.itemlock).getVisibility());
        // Setting the purchase state on the list hides its lock badges at once, with no reload.
        activity.filterListView.setHasPurchase(true);
        assertEquals(View.GONE, row.getChildAt(20).findViewById(R.id.itemlock).getVisibility());

        ViewGroup leaks = listRow(activity.lightshadowfilterlistview);
        // Child 0 of the light-leak list is the none item, so child 1 is the first entry,
        // lightleak16.jpg.
        click(leaks.getChildAt(1));
        assertTrue(renderer().getFilterConfig().contains("@blend screen lightshadowfilter/lightleak16.jpg"));
        click(leaks.getChildAt(0));
        // Tapping the none item clears the selection of the entry picked before it.
        assertFalse(leaks.getChildAt(1).isSelected());
    }

    @Test
    public void seekbarDragUpdatesLabelRuleAndButtonTint() {
        launch();
        click(button(R.id.adjust_contrast_light));
        int gray = activity.getColor(R.color.bgcolor_gray);
        activity.adjustseekbar.setProgress(35);
        // setProgress alone reports a change that did not come from the user, so the drag is
        // imitated by calling onProgressChanged with fromUser true.
        activity.adjustseekbar.onProgressChanged(activity.adjustseekbar, 35, true);
        // Progress 35 shows as 1.40 with two decimals, while the rule writes 1.4.
        assertEquals("1.40", activity.showProgressTextView.getText().toString());
        assertEquals(View.VISIBLE, activity.showProgressTextView.getVisibility());
        assertEquals("@adjust contrast 1.4", renderer().getFilterConfig());
        assertEquals(activity.getColor(R.color.bgcolor), button(R.id.adjust_contrast_light).getTextView().getCurrentTextColor());
        activity.adjustseekbar.setProgress(25);
        activity.adjustseekbar.onProgressChanged(activity.adjustseekbar, 25, true);
        // Progress 25 brings the tint back to gray, so it matches the contrast default; the gap of
        // 10 steps is 0.4 in value.
        assertEquals(gray, button(R.id.adjust_contrast_light).getTextView().getCurrentTextColor());
        activity.adjustseekbar.onStopTrackingTouch(activity.adjustseekbar);
        // The value label hides on a delay after the drag ends, so the looper must run past it.
        idle(500);
        assertEquals(View.GONE, activity.showProgressTextView.getVisibility());
    }

    @Test
    public void holdingThePictureShowsTheOriginal() {
        launch();
        // Pressing the picture container swaps in the original image until the finger lifts.
        activity.mimageContainer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, activity.originiamgeview.getVisibility());
        activity.mimageContainer.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.GONE, activity.originiamgeview.getVisibility());
        assertEquals(View.VISIBLE, renderer().getVisibility());
    }

    @Test
    public void arrowAndPictureTapHideThePanel() {
        launch();
        click(button(R.id.filterbutton));
        // Each idle of 400 ms lets the panel's show or hide finish before the next tap.
        idle(400);
        click(activity.arrowdownbutton);
        idle(400);
        assertEquals(View.GONE, activity.filterhandlecontianer.getVisibility());
        click(button(R.id.lightshadowbutton));
        idle(400);
        // A tap on the picture area closes the panel the same way the arrow does.
        click(activity.viewcontainer);
        idle(400);
        assertEquals(View.GONE, activity.filterhandlecontianer.getVisibility());
    }

    @Test
    public void imageTextButtonTakesItsAttributesAndTint() {
        launch();
        Context context = activity;
        ImageTextButton filter = button(R.id.filterbutton);
        assertEquals("Filter", filter.getTextView().getText().toString());
        // The layout text size is 10sp, compared in pixels at the current density.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics()),
                filter.getTextView().getTextSize(), 0.01);
        // The 4dp top padding is cut to a whole pixel count, not rounded.
        assertEquals((int) (4 * context.getResources().getDisplayMetrics().density), filter.getImageView().getPaddingTop());
        assertTrue(filter.getImageView().getDrawable() != null);

        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textStringId, "@string/app_name").addAttribute(R.attr.textColor, "#FF102030").build();
        ImageTextButton fromId = new ImageTextButton(context, attrs);
        assertEquals(context.getString(R.string.app_name), fromId.getTextView().getText().toString());
        assertEquals(0xFF102030, fromId.getTextView().getCurrentTextColor());
        attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textStringId, "@string/app_name").addAttribute(R.attr.text, "Literal").build();
        ImageTextButton literal = new ImageTextButton(context, attrs);
        assertEquals("Literal", literal.getTextView().getText().toString());

        literal.setTintColor(0xFF00FF00);
        assertEquals(0xFF00FF00, literal.getTextView().getCurrentTextColor());
        // The tint sets the text color and puts a MULTIPLY color filter on the icon.
        assertEquals(new PorterDuffColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY), literal.getImageView().getColorFilter());
    }

    @Test
    public void gridLinesDrawThirdsOfTheirBounds() {
        Context context = RuntimeEnvironment.getApplication();
        GridLines grid = new GridLines(context, null);
        final List<float[]> lines = new ArrayList<>();
        final List<Paint> paints = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines.add(new float[]{startX, startY, stopX, stopY});
                paints.add(paint);
            }
        };
        // Nothing is drawn before bounds are set.
        grid.draw(canvas);
        assertTrue(lines.isEmpty());
        RectF bounds = new RectF(0, 0, 300, 600);
        grid.setDrawBounds(bounds);
        // The bounds are changed after they were handed over, and the expected lines still use 300
        // by 600, so later changes to that RectF must not move the grid.
        bounds.set(0, 0, 30, 60);
        grid.draw(canvas);
        assertEquals(4, lines.size());
        // For each third, the vertical line comes first, then the horizontal: x at 100 and 200
        // over a width of 300, y at 200 and 400 over a height of 600.
        float[][] expected = {{100, 0, 100, 600}, {0, 200, 300, 200}, {200, 0, 200, 600}, {0, 400, 300, 400}};
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                assertEquals(expected[i][j], lines.get(i)[j], 0.01);
            }
        }
        assertEquals(DisplayUtils.dp2px(context, 1), paints.get(0).getStrokeWidth(), 0);
        assertEquals(context.getColor(R.color.grid_line), paints.get(0).getColor());
    }
}
