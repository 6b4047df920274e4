package cn.common.widget.res.values.attrs.styles;

import com.analoglook.newanalogfilter2.R;

public class WidgetRes {

    public static final class Styleable {
        /** Indices 0 image, 1 text, 2 textColor, 3 textStringId, 4 textSize, 5 imagePadding. */
        public static final int[] ImageTextButton = R.styleable.ImageTextButton;
    }
}
