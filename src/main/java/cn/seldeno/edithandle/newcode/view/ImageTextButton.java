/*
 * Compound button made of an image and a text label, built from the button_imagetext layout
 * through BaseView.setContentLayout, with both views bound by ButterKnife. The constructors that
 * receive XML attributes load the layout first, then copy the image, text, colour, size and
 * padding from the ImageTextButton styleable onto those views. After that, callers can tint both
 * parts together or swap the image and text through the setters.
 */
package cn.seldeno.edithandle.newcode.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.analoglook.newanalogfilter2.R;

import util.BaseView;
import util.tint.TintUtil;

public class ImageTextButton extends BaseView {
    @BindView(R.id.imageview)
    ImageView imageView;
    @BindView(R.id.textview)
    TextView textView;

    public ImageTextButton(@NonNull Context context) {
        super(context);
        // There is no AttributeSet here, so only the layout's own defaults apply.
        initView();
    }

    public ImageTextButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        // Must follow initView, because applyAttributes writes into imageView and textView, which
        // belong to the content layout.
        applyAttributes(attrs);
    }

    public ImageTextButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        applyAttributes(attrs);
    }

    private void initView() {
        setContentLayout(R.layout.button_imagetext);
    }

    /**
     * All values are read before recycle, because the TypedArray must not be used after
     * recycling.
     */
    private void applyAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ImageTextButton);
        // A resource id of 0 means the attribute was absent; the > 0 checks below skip those
        // cases.
        int imageId = array.getResourceId(R.styleable.ImageTextButton_image, 0);
        String text = array.getString(R.styleable.ImageTextButton_text);
        int textStringId = array.getResourceId(R.styleable.ImageTextButton_textStringId, 0);
        int textColor = array.getColor(R.styleable.ImageTextButton_textColor, Color.BLACK);
        // Read as a plain integer with a default of 12, then passed to
        // TextView.setTextSize(float), which treats it as scaled pixels.
        float textSizeUnit = array.getInt(R.styleable.ImageTextButton_textSize, 12);
        // getDimension already converts to pixels; the cast drops the fraction, and the same
        // padding goes on all four sides.
        int imagePadding = (int) array.getDimension(R.styleable.ImageTextButton_imagePadding, 0);
        array.recycle();
        if (imageId > 0) {
            imageView.setImageResource(imageId);
        }
        if (textStringId > 0) {
            textView.setText(textStringId);
        }
        // Applied after the string resource, so when both text and textStringId are given, the
        // literal text wins.
        if (text != null) {
            textView.setText(text);
        }
        // Always applied, falling back to black when the attribute is missing.
        textView.setTextColor(textColor);
        textView.setTextSize(textSizeUnit);
        imageView.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
    }

    public void setTintColor(int color) {
        TintUtil.tintImage(getContext(), imageView, color);
        textView.setTextColor(color);
    }

    /**
     * colorId is a colour resource id: TintUtil resolves it for the image, and getColor resolves
     * it for the text.
     */
    public void setTintColorRes(int colorId) {
        TintUtil.tintImageRes(getContext(), imageView, colorId);
        textView.setTextColor(getResources().getColor(colorId));

    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setButtonBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setButtonBitmapResid(int residid) {
        imageView.setImageResource(residid);
    }

    public void setButtonText(String text) {
        textView.setText(text);
    }

    public void setButtonTextId(int ssid) {
        textView.setText(ssid);
    }
}
