/*
 * Keeps the row in step with a data list, a selected position and a purchase flag. setOptions or
 * setDataList rebuilds every item view through refresh. Selection and purchase changes only rerun
 * updateItemStates, which recolours highlights and toggles lock marks on the existing views. A tap
 * first updates the row's own selection and then calls the builder's callback.
 */
package newgpuimage.edithandle;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.common.utils.DisplayUtils;

import com.analoglook.newanalogfilter2.R;

import java.util.ArrayList;

import newgpuimage.edithandle.filters.AdjustFilterInfo;
import newgpuimage.edithandle.filters.BlendFilterInfo;
import newgpuimage.edithandle.filters.LookupFilterInfo;

import util.tint.TintUtil;
import util.tools.FileUtils;

/**
 * A horizontal row of filter items: a thumbnail or an icon each, an optional title, a lock mark on
 * locked items until the purchase, and a highlight on the picked one. With the none item shown, it
 * comes first and positions in the data list are one less than in the row.
 */
public class FuncBottomListView extends HorizontalScrollView {
    private static final String ASSET_URI = "file:///android_asset/";

    private final LinearLayout row;
    private FuncBottomListBuilder options;
    /**
     * Held by reference, so edit it through setDataList or call refresh: updateItemStates indexes
     * it by row position, and a changed size would put the two out of step.
     */
    private ArrayList<? extends BaseFilterItem> dataList = new ArrayList<>();
    private boolean hasPurchase = false;
    /**
     * A data-list index; -1 means nothing is highlighted, and the none item is never highlighted.
     */
    private int selectedPosition = -1;

    public FuncBottomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // A default builder lets refresh and clicks run before setOptions is called.
        options = FuncBottomListBuilder.with(context);
    }

    void setOptions(FuncBottomListBuilder builder) {
        options = builder;
        setBackgroundColor(builder.backgroundColor);
        setDataList(builder.data);
    }

    public void setDataList(ArrayList<? extends BaseFilterItem> list) {
        dataList = list;
        refresh();
    }

    /** Builds the items anew from the data list. */
    public void refresh() {
        row.removeAllViews();
        // The none item is added first, so each data position sits one child later.
        if (options.showNoneItem) {
            row.addView(createItemView(null));
        }
        for (BaseFilterItem item : dataList) {
            row.addView(createItemView(item));
        }
        updateItemStates();
    }

    public void updateThumbnail(int position, String path) {
        // position is a data-list index; only lookup entries keep the new path, and other types
        // are just redrawn.
        BaseFilterItem item = dataList.get(position);
        if (item instanceof LookupFilterInfo) {
            ((LookupFilterInfo) item).thumbPath = path;
        }
        // firstItemIndex converts to the row index: with the none item shown, data position 2 is
        // child 3.
        showImage((ImageView) row.getChildAt(position + firstItemIndex()).findViewById(R.id.itemimage), item);
    }

    public void clearSelection() {
        setItemSelected(-1);
    }

    /** position is in the data list; -1 picks nothing. */
    public void setItemSelected(int position) {
        selectedPosition = position;
        updateItemStates();
    }

    public void setHasPurchase(boolean purchased) {
        hasPurchase = purchased;
        updateItemStates();
    }

    private int firstItemIndex() {
        return options.showNoneItem ? 1 : 0;
    }

    private View createItemView(final BaseFilterItem item) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_funclist, row, false);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Margins are given in dp, so an itemMargin of 4 puts 4 dp on each side and 8 dp between
        // neighbours.
        params.leftMargin = params.rightMargin = DisplayUtils.dp2px(getContext(), options.itemMargin);
        // The padding leaves a 3 dp border where the highlight background shows around the image.
        int frame = DisplayUtils.dp2px(getContext(), 3);
        view.setPadding(frame, frame, frame, frame);
        showImage((ImageView) view.findViewById(R.id.itemimage), item);
        if (options.showTitle && item != null) {
            TextView title = view.findViewById(R.id.itemtitle);
            title.setText(item.filterName);
            title.setVisibility(View.VISIBLE);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item == null) {
                    clearSelection();
                    if (options.callback != null) {
                        options.callback.onNothingSelected();
                    }
                } else {
                    // indexOf returns the first match, so the same object listed twice always
                    // selects its first position.
                    setItemSelected(dataList.indexOf(item));
                    if (options.callback != null) {
                        options.callback.onFilterSelected(item);
                    }
                }
            }
        });
        return view;
    }

    /**
     * The checks run in order: adjust entries use their icon, lookup entries need thumbnails
     * turned on and a thumbPath, and blend entries load the asset named by their thumbnail URI.
     * Any other entry keeps the image it already had.
     */
    private void showImage(ImageView image, BaseFilterItem item) {
        if (item == null) {
            image.setImageResource(R.drawable.icon_none);
        } else if (item instanceof AdjustFilterInfo) {
            image.setImageResource(((AdjustFilterInfo) item).iconResId);
            if (options.tintIcons) {
                TintUtil.tintImage(getContext(), image, options.tintColor);
            }
        } else if (options.useThumbnails && item instanceof LookupFilterInfo && ((LookupFilterInfo) item).thumbPath != null) {
            image.setImageBitmap(BitmapFactory.decodeFile(((LookupFilterInfo) item).thumbPath));
        } else if (options.useThumbnails && item instanceof BlendFilterInfo) {
            // Removing the asset URI prefix leaves the name the asset manager expects, so the
            // prefix followed by leaks/a.jpg gives leaks/a.jpg; a failed load sets a null bitmap.
            image.setImageBitmap(FileUtils.loadAssetBitmap(getContext(), ((BlendFilterInfo) item).thumbnailUri.replace(ASSET_URI, "")));
        }
    }

    private void updateItemStates() {
        for (int i = 0; i < row.getChildCount(); i++) {
            // Child i maps to data position i - firstItemIndex, so the none item gets -1 and is
            // never selected or locked.
            int position = i - firstItemIndex();
            View view = row.getChildAt(i);
            boolean selected = position >= 0 && position == selectedPosition;
            view.setSelected(selected);
            view.setBackgroundColor(selected ? options.highlightColor : Color.TRANSPARENT);
            // Once a purchase is set, the lock mark is hidden on every item.
            boolean locked = position >= 0 && dataList.get(position).locked && !hasPurchase;
            view.findViewById(R.id.itemlock).setVisibility(locked ? View.VISIBLE : View.GONE);
        }
    }
}
