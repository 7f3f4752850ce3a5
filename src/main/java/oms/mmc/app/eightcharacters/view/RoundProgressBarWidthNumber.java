/*
 * Circular score display built on HorizontalProgressBarWithNumber, reusing its paint, bar colours,
 * bar height and dp/sp helpers. The constructor takes the radius from the radius attribute or
 * 30dp, and sets a progress stroke 2.5 times the unreached bar height. onDraw shifts by the
 * padding and paints around the centre (radius, radius): a wide background ring, a progress arc
 * from the top, a near-white inner disc over it, then the progress number and the 分 unit.
 * onMeasure fixes the height from the ring size when it is not exact, then passes the height spec
 * to the parent class for both dimensions.
 */
package oms.mmc.app.eightcharacters.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import oms.mmc.app.eightcharacters.R;

/**
 * 圆形进度条，中间显示进度数值和“分”字.
 */
public class RoundProgressBarWidthNumber extends HorizontalProgressBarWithNumber{
    //半径
    private int radius;

    /**
     * Rebuilt from getProgress on every draw.
     */
    private String progressText;//文本信息
    public RoundProgressBarWidthNumber(Context context) {
        this(context,null);
    }

    /**
     * @param context  上下文
     * @param attrs       属性
     */
    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        super(context, attrs);

        radius=dp2px(30);// 默认半径
        // The cast truncates: an unreached bar height of 3 gives a stroke of 7.
        progressStrokeWidth = (int)(unreachedBarHeight*2.5f); //进度条的宽度.

        final TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBarWidthNumber);//获取xml文件设置值
        // getDimension returns pixels, truncated to int; without the attribute the 30dp default
        // stays.
        radius = (int) attr.getDimension(R.styleable.RoundProgressBarWidthNumber_radius, radius);
        attr.recycle();

        // onDraw sets the paint's text size to 52sp and 24sp before each drawText.
        textSize = sp2px(14);//文字的大小
        paint.setStyle(Paint.Style.STROKE); // 设置成空心，不然就会是一个平面圆。
        paint.setAntiAlias(true); // 设置抗锯齿
        paint.setDither(true); // 设置抖动
        paint.setStrokeCap(Paint.Cap.SQUARE); // 设置笔刷的形状
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        progressText = getProgress()+"";//进度文字
        // Measured before the text sizes below are set, so these widths and heights use whatever
        // size the paint holds at this moment.
        float textWidthOfProgress = paint.measureText(progressText);
        // ascent is negative, so half of descent plus ascent is negative; subtracting it moves the
        // baseline down so the text centres on the given y.
        float textHeightOfProgress = (paint.descent() + paint.ascent()) / 2;//用于垂直居中
        float textWidth_fen = paint.measureText("分");//计算文字长度
        float textHeight_unit = (paint.descent() + paint.ascent()) / 2;
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());//通过移动画布,绘制图形
        //画背景圆环
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(unreachedBarColor);
        paint.setStrokeWidth(unreachedBarHeight*3);
        // The background ring sits outside the arc, at radius plus the progress stroke width, and
        // is drawn three bar heights wide.
        canvas.drawCircle(radius,radius, radius+progressStrokeWidth, paint);

        //画进度圆弧
        paint.setColor(reachedBarColor);//设置画笔的颜色
        paint.setStrokeWidth(progressStrokeWidth);//设置线的宽度.
        // Progress 75 of max 100 gives a sweep of 270 degrees.
        float sweepAngle = getProgress()*1.0f/getMax() * 360;//进度对应的角度
        // The oval is the square from (0,0) to (2r,2r); the start angle of -90 is twelve o'clock,
        // and a positive sweep runs clockwise.
        canvas.drawArc(new RectF(0, 0, radius*2, radius*2),  // 正方形
                -90,sweepAngle, false, paint); // 根据进度画圆弧,从顶部开始顺时针绘制

        //填充内圆
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xfffefefe);//颜色
        // Drawn after the arc, this disc of radius minus 1dp covers nearly all of the inner half
        // of the arc stroke, which is centred on radius.
        canvas.drawCircle(radius, radius, radius-dp2px(1), paint);  //radius 半径
        paint.setStyle(Paint.Style.FILL); //设置画笔的 样式
        paint.setColor(reachedBarColor);
        paint.setTextSize(sp2px(52));//设置文字大小
        // x shifts the number left by half its measured width plus a further 25sp; y is the
        // vertically centred baseline scaled by 1.1.
        canvas.drawText(progressText, radius-textWidthOfProgress/2-sp2px(25), (radius-textHeightOfProgress)*1.1f, paint);//绘制进度数值
        paint.setTextSize(sp2px(24));
        canvas.drawText("分", radius+textWidth_fen/2+ sp2px(6), radius-textHeight_unit, paint);//绘制单位

        canvas.restore();
    }

    /**
     * When the parent does not fix the height, it becomes the diameter plus the thicker of the two
     * line widths plus padding. For example, radius 90 and a 15-pixel stroke give 195 plus top and
     * bottom padding.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);//获取到测量模式
        int widthMode  = MeasureSpec.getMode(widthMeasureSpec);


     int netWidth=progressStrokeWidth>unreachedBarHeight?progressStrokeWidth:unreachedBarHeight;//较粗的线宽
     int netHeight = radius*2+ netWidth ;//直径加线宽
     if(heightMode != MeasureSpec.EXACTLY){  //父布局没限制
         heightMeasureSpec = MeasureSpec.makeMeasureSpec(netHeight + getPaddingTop() +getPaddingBottom() , MeasureSpec.EXACTLY);
     }
        if(widthMode != MeasureSpec.EXACTLY){
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(netWidth + getPaddingLeft() +getPaddingRight() + radius*2, MeasureSpec.EXACTLY);
        }
        //宽高都使用高度的测量值
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
