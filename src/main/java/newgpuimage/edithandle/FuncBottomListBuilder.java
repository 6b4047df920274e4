/*
 * Fluent option holder for FuncBottomListView: start with with(context), chain setters, then call
 * into(view). The view keeps a reference to this builder and reads its package-private fields
 * later, at each rebuild and click. Changing the builder after into therefore still affects the
 * callback, the highlight colour and how items are drawn on the next refresh.
 */
package newgpuimage.edithandle;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;

/**
 * Collects the look and data of a FuncBottomListView; into() hands them to the list.
 */
public class FuncBottomListBuilder {
    final Context context;
    FilterListCallback callback;
    int backgroundColor = Color.TRANSPARENT;
    boolean useThumbnails = true;
    int itemMargin = 0;
    boolean showTitle = false;
    int highlightColor = Color.TRANSPARENT;
    /**
     * Starts empty, so calling into without setData clears the list; setData keeps the given list
     * itself rather than a copy.
     */
    ArrayList<? extends BaseFilterItem> data = new ArrayList<>();
    boolean showNoneItem = false;
    boolean tintIcons = false;
    int tintColor = Color.TRANSPARENT;

    private FuncBottomListBuilder(Context context) {
        this.context = context;
    }

    public static FuncBottomListBuilder with(Context context) {
        return new FuncBottomListBuilder(context);
    }

    public FuncBottomListBuilder setCallback(FilterListCallback callback) {
        this.callback = callback;
        return this;
    }

    public FuncBottomListBuilder setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public FuncBottomListBuilder setUseThumbnails(boolean use) {
        useThumbnails = use;
        return this;
    }

    /** In dp, on each side of an item. */
    public FuncBottomListBuilder setItemMargin(int margin) {
        itemMargin = margin;
        return this;
    }

    public FuncBottomListBuilder setShowTitle(boolean show) {
        showTitle = show;
        return this;
    }

    public FuncBottomListBuilder setHighlightColorRes(int colorRes) {
        // The colour is resolved once, here, through the builder's context.
        highlightColor = context.getResources().getColor(colorRes);
        return this;
    }

    public FuncBottomListBuilder setData(ArrayList<? extends BaseFilterItem> list) {
        data = list;
        return this;
    }

    public FuncBottomListBuilder setShowNoneItem(boolean show) {
        showNoneItem = show;
        return this;
    }

    public FuncBottomListBuilder setTintIcons(boolean tint) {
        tintIcons = tint;
        return this;
    }

    public FuncBottomListBuilder setTintColor(int color) {
        tintColor = color;
        return this;
    }

    public void into(FuncBottomListView view) {
        // setOptions applies the background and the data, which rebuilds every item view.
        view.setOptions(this);
    }
}
