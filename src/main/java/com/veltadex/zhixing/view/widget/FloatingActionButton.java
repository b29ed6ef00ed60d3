/*
 * A circular image button whose whole look is built in code when it is constructed. readAttributes
 * reads colors, size type, icon and a shadow switch from styled attributes. It then stacks a
 * size-specific base drawable, a pressed/normal state list of circles from createCircleDrawable, a
 * faint black ring and the icon into one LayerDrawable background. Insets place the circle padding
 * in from each side, raised by shadowOffset, with the icon centered in it. onMeasure then forces
 * the view to a totalSize square.
 */
package com.veltadex.zhixing.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.veltadex.zhixing.R;

public class FloatingActionButton extends ImageButton {
    /**
     * 圆形按钮：实现按钮的点击反馈
     * <p/>
     * 方案：给按钮设置background为一个StateListDrawable
     * (根据不同的state来显示不同的drawable)
     */

    /**
     * icon source drawable id
     */
    private int iconResId;

    /**
     * label text
     */
    String label;

    /**
     * button color，默认 #FF0099CC 蓝
     */
    int normalColor;

    /**
     * 按下时颜色
     */
    int pressedColor;

    /**
     * size type | 0为normal, 其它为mini
     */
    private int sizeType;

    /**
     * 阴影开关
     */
    boolean shadowEnabled;

    /**
     * total diameter
     */
    private int totalSize;

    /**
     * button diameter
     */
    private float buttonSize;

    /**
     * padding
     */
    private float padding;

    /**
     * 图层上下偏移，体现阴影效果
     */
    private float shadowOffset;


    /**
     * Delegates with null attributes, so readAttributes falls back to every default.
     */
    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * defStyleAttr reaches only the superclass; readAttributes reads with no default style.
     */
    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    //获取dimension value
    private float getDimension2(int resId) {
        return getResources().getDimension(resId);
    }

    /**
     * 画圆按钮
     *
     * @param color  填充色
     * @param stroke 阴影的边线宽度
     */
    private Drawable createCircleDrawable(int color, float stroke) {
        // 颜色不透明度不为255且开启阴影时，整个圆使用该不透明度
        int alpha = Color.alpha(color);
        // The fill uses only the color's RGB. Its alpha comes back only through
        // AlphaLayerDrawable, so with the shadow disabled a translucent color is drawn opaque.
        int solidColor = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
        ShapeDrawable fillDrawable = new ShapeDrawable(new OvalShape());
        Paint p = fillDrawable.getPaint();
        p.setAntiAlias(true);
        p.setColor(solidColor);

        Drawable strokeDrawable;
        // Without a shadow, a transparent ColorDrawable still fills slot 1, so the
        // setLayerInset(1, …) call below still has a layer to act on.
        if (!shadowEnabled) {
            // 使用0填充的颜色
            strokeDrawable = new ColorDrawable(0);
        } else {
            strokeDrawable = new ShapeDrawable(new OvalShape());
            // The ring's shader gets five colors: 10% brighter opaque and half-alpha, the base
            // color, then 10% darker half-alpha and opaque.
            int darkerTranslucent = makeTranslucent(adjustBrightness(solidColor, 0.9f));
            int darkerOpaque = adjustBrightness(solidColor, 0.9f);
            int lighterTranslucent = makeTranslucent(adjustBrightness(solidColor, 1.1f));
            int lighterOpaque = adjustBrightness(solidColor, 1.1f);

            p = ((ShapeDrawable) strokeDrawable).getPaint();
            p.setAntiAlias(true);
            p.setStrokeWidth(stroke);
            p.setStyle(Paint.Style.STROKE);

            ((ShapeDrawable) strokeDrawable).setShaderFactory(
                    new GradientShaderFactory(lighterOpaque, lighterTranslucent,
                            solidColor, darkerTranslucent, darkerOpaque));
        }

        Drawable[] drawables = {fillDrawable, strokeDrawable};

        LayerDrawable circle;
        if (alpha != 255 && shadowEnabled) {
            circle = new AlphaLayerDrawable(alpha, drawables);
        } else {
            circle = new LayerDrawable(drawables);
        }

        // A stroke is centered on the oval's edge, so insetting the ring by half its width keeps
        // it inside the bounds; e.g. stroke 3 gives halfStroke 1 after truncation.
        int halfStroke = (int) (stroke / 2);
        // index 1 代表 strokeDrawable 有偏移
        circle.setLayerInset(1, halfStroke, halfStroke, halfStroke, halfStroke);

        return circle;
    }

    /**
     * 读取和解析attribute
     *
     * @param context
     * @param attrs
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // The index arguments are positions in R.styleable.FloatingActionButton: 1 normal color, 0
        // pressed color, 3 size type, 2 icon, 4 label, 5 shadow switch. The array must be recycled
        // once read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FloatingActionButton, 0, 0);
        normalColor = typedArray.getColor(1,
                Color.parseColor("#ff0099cc"));
        pressedColor = typedArray.getColor(0,
                Color.parseColor("#ff33b5e5"));
        sizeType = typedArray.getInt(3, 0);
        iconResId = typedArray.getResourceId(2, 0);
        label = typedArray.getString(4);
        shadowEnabled = typedArray.getBoolean(5, true);
        typedArray.recycle();

        buttonSize = getDimension2(sizeType == 0 ? R.dimen.oval_button_size_normal
                : R.dimen.oval_button_size_mini);
        padding = getDimension2(R.dimen.button_padding);
        shadowOffset = getDimension2(R.dimen.button_shadow_offset);
        // Example: button 56 and padding 8 give totalSize 72, the size onMeasure forces.
        totalSize = (int) (buttonSize + 2 * padding);

        float strokeSize = getDimension2(R.dimen.button_stroke_size);
        float shadowSize = strokeSize / 2;

        Drawable fab$Background = getResources().getDrawable(sizeType == 0 ? R.drawable.fab_normal
                : R.drawable.fab_mini);

        //圆形的背景
        StateListDrawable backgroundDrawable = new StateListDrawable();
        Drawable circleDrawablePressed = createCircleDrawable(pressedColor, strokeSize);
        Drawable circleDrawable = createCircleDrawable(normalColor, strokeSize);
        // The pressed entry is added before the empty state set because a StateListDrawable uses
        // the first entry that matches, and an empty set matches every state.
        backgroundDrawable.addState(new int[]{android.R.attr.state_pressed}, circleDrawablePressed);
        backgroundDrawable.addState(new int[]{}, circleDrawable);

        //淡黑色描边
        OvalShape fab$ovalShape = new OvalShape();
        ShapeDrawable fab$shaderDrawable = new ShapeDrawable(fab$ovalShape);
        Paint p = fab$shaderDrawable.getPaint();
        p.setAntiAlias(true);
        p.setStrokeWidth(shadowSize * 2);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.BLACK);
        // Alpha 5 of 255 makes the black ring barely visible; its width equals strokeSize.
        p.setAlpha(5);

        //背景图标
        Drawable iconDrawable = iconResId != 0 ? getResources().getDrawable(iconResId)
                : new ColorDrawable(0);

        // Layer 0 keeps zero insets and fills the view; layers 1 to 3 are the circle, ring and
        // icon inset below.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{fab$Background, backgroundDrawable, fab$shaderDrawable, iconDrawable});
        int offset = (int) (buttonSize - getDimension2(R.dimen.icon_size)) / 2;
        int halfPadding = (int) padding;
        // A top inset of padding - shadowOffset and a bottom inset of padding + shadowOffset move
        // the circle up by shadowOffset; e.g. padding 8 and offset 2 give top 6 and bottom 10.
        int shadowPaddingOffset = (int) (padding - shadowOffset);
        int shadowPaddingOffset2 = (int) (padding + shadowOffset);
        layerDrawable.setLayerInset(1, halfPadding, shadowPaddingOffset, halfPadding, shadowPaddingOffset2);
        // Each of the ring's insets is shadowSize smaller than the circle's, so the ring extends
        // shadowSize beyond the circle on every side.
        layerDrawable.setLayerInset(2, (int) (halfPadding - shadowSize), (int) (shadowPaddingOffset - shadowSize), (int) (halfPadding - shadowSize), (int) (shadowPaddingOffset2 - shadowSize));
        // offset centers the icon inside the circle; e.g. button 56 and icon 24 give 16 on each
        // side.
        layerDrawable.setLayerInset(3, halfPadding + offset, shadowPaddingOffset + offset, halfPadding + offset, shadowPaddingOffset2 + offset);

        // 如果API 16以上，setBackground方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(layerDrawable);
        } else {
            // 以前的版本，setBackgroundDrawable方法
            // noinspection deprecation
            setBackgroundDrawable(layerDrawable);
        }
    }

    /**
     * Halves only the alpha using integer division, e.g. 255 becomes 127.
     */
    private static int makeTranslucent(int color) {
        return Color.argb(Color.alpha(color) / 2, Color.red(color), Color.green(color),
                Color.blue(color));
    }

    /**
     * Scales the HSV value component and clamps it to 1, keeping alpha; e.g. 0.95 × 1.1 = 1.045
     * becomes 1.0, while a factor of 0.9 turns 0.8 into 0.72.
     */
    private static int adjustBrightness(int color, float factor) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = Math.min(hsv[2] * factor, 1.0f);
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * 按钮规定大小
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is always totalSize × totalSize, whatever the parent's measure specs
        // are.
        setMeasuredDimension(totalSize, totalSize);
    }
}
