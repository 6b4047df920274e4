/*
 * FrameLayout base for custom views that inflate their own layout and bind their fields with
 * ButterKnife.
 */
package util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

public class BaseView extends FrameLayout {

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout into this view and binds the subclass's @BindView fields to it.
     */
    protected void setContentLayout(int layoutId) {
        // attachToRoot true places the layout's content inside this view, which bind must then
        // search; binding first would find no views.
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        ButterKnife.bind(this);
    }
}
