/*
 * A view that fills its whole area with a vertical linear gradient, then erases a shape whose
 * bottom corners are rounded. That shape is inset 10dp from each side and runs from the top down
 * to `height`, so the gradient stays visible only beside and below it. The colours, gradient ratio
 * and height come from XML attributes, which init turns into the gradient paint and a CLEAR
 * eraser. setNoShadowHeight moves the erased shape's bottom edge and redraws.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.apkfuns.logutils.LogUtils;
import com.lansabex.hyb_wangyun_android.R;

public class ShadowView extends View {
    Paint mPaint = new Paint();
    int noshadowColor;
    int startColor;
    int endColor;
    float ratio;
    float height;
    private Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * This constructor skips init, so mPaint gets no shader, the eraser gets no xfermode, and the
     * colours, ratio and height stay 0.
     */
    public ShadowView(Context context) {
        super(context);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index within the styleable, with defaults of blue, red, white, 0
        // and 200px.
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.plugin_usercar_shadow_view);
        startColor = array.getColor(4, Color.BLUE);
        endColor = array.getColor(0, Color.RED);
        noshadowColor = array.getColor(1, Color.WHITE);
        ratio = array.getFloat(3, 0);
        height = array.getDimension(2, 200);
        array.recycle();
        init();
    }

    //定义颜色和线性渐变效果
    private void init() {
        // An empty ColorDrawable gives a transparent background beneath the drawing.
        setBackground(new ColorDrawable());
        //关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        int[] mColors = new int[]{startColor, endColor};
        // With ratio 0.2, the colour holds startColor until 20% of height, blends until 80%, then
        // stays endColor. CLAMP also keeps endColor below `height`.
        float[] positions = new float[]{ratio, 1.0f - ratio};
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setColor(noshadowColor);
        LinearGradient mLinearGradient =
                new LinearGradient(0, 0,
                        0, height, mColors, positions, Shader.TileMode.CLAMP);
        mPaint.setShader(mLinearGradient);
    }

    /**
     * Adding 0.5 rounds positive values to the nearest pixel, so 10dp at density 2.75 gives 27.5 +
     * 0.5, which is 28. A null context gives 0.
     */
    public static int dip2px(Context context, float dpValue) {
// 获取当前手机的像素密度（1个dp对应几个px）
        if (context == null) return 0;
        float scale = context.getResources().getDisplayMetrics().density;
// 四舍五入取整
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The margin is both the side inset and the corner radius, and it is recomputed on every
        // draw.
        margin = dip2px(getContext(), 10);
        // The erased shape spans from margin to width minus margin horizontally and from 0 to
        // `height` vertically.
        fillRectRound(margin, 0, getWidth() - margin, height, margin, margin);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        canvas.drawPath(path, eraser);
    }

    private Path path = new Path();



    int margin;

    /**
     * Traces a rectangle with a square top and rounded bottom. With left 10, right 110, bottom 100
     * and both radii 10, w and h are 80. The path goes from (10,0) to (110,0), down to (110,90),
     * curves to (100,100), runs to (20,100), curves to (10,90), then climbs back to (10,0).
     */
    private void fillRectRound(float left, float top, float right, float bottom, float rx, float ry) {
        path.reset();
        float w = right - left - 2 * rx;
        float h = bottom - top - 2 * ry;
        path.moveTo(left, top);
        path.rLineTo(w + 2 * ry, 0);
        path.rLineTo(0, h + ry);
        path.rQuadTo(0, ry, -rx, ry);
        path.rLineTo(-w, 0);
        path.rQuadTo(-rx, 0, -rx, -ry);
        path.rLineTo(0, -h - ry);
        path.close();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The value is taken as pixels. Only the erased shape follows it, because the gradient built
     * in init keeps its original height.
     */
    public void setNoShadowHeight(int height) {
        this.height = height;
        LogUtils.e("---------------"+height);
        invalidate();
    }
}
