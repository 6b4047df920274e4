/*
 * Overlays a rule-of-thirds grid: two vertical and two horizontal lines split the rectangle given
 * to setDrawBounds into nine equal cells. Nothing is drawn until bounds have been set.
 */
package cn.seldeno.edithandle.newcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.common.utils.DisplayUtils;

import com.analoglook.newanalogfilter2.R;

public class GridLines extends View {
    /**
     * Held as a copy of the caller's rectangle, so later changes to that RectF do not move the
     * grid until setDrawBounds is called again.
     */
    private RectF drawBounds;
    Paint gridPaint = new Paint();

    public GridLines(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One dp converted to pixels, so the line looks equally thin on any screen density.
        gridPaint.setStrokeWidth(DisplayUtils.dp2px(getContext(), 1.0f));
        gridPaint.setColor(getResources().getColor(R.color.grid_line));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawBounds != null) {
            float thirdWidth = drawBounds.width() / 3;
            float thirdHeight = drawBounds.height() / 3;
            // i = 1 and 2 give the two inner lines; for a rectangle from x 0 to 300, the vertical
            // lines fall at x 100 and 200.
            for (int i = 1; i< 3; i++){
                canvas.drawLine(drawBounds.left+thirdWidth*i,drawBounds.top,drawBounds.left+thirdWidth*i,drawBounds.bottom,gridPaint);
                canvas.drawLine(drawBounds.left,drawBounds.top+i*thirdHeight,drawBounds.right,drawBounds.top+i*thirdHeight,gridPaint);
            }
        }
    }

    public void setDrawBounds(RectF bounds) {
        drawBounds = new RectF(bounds);
        invalidate();
    }
}
