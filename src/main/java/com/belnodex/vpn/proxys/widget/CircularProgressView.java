/*
 * Draws a ring-shaped progress indicator: a full background circle, with an arc on top whose sweep
 * is the progress value read as a percentage. The constructor reads stroke widths, colors,
 * optional gradient end colors and the starting progress from XML attributes. onMeasure then fits
 * a square arc rectangle inside the padding and builds the gradient shader, and onDraw uses that
 * rectangle, so drawing relies on a prior measure pass. Setters change paint state or progress and
 * call invalidate to redraw, while animateProgress steps progress with a linear ValueAnimator,
 * redrawing on every frame.
 */
package com.belnodex.vpn.proxys.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;
import com.belnodex.vpn.proxys.R;

public class CircularProgressView extends View {
    /**
     * Both paints stroke with round caps; progPaint draws the progress arc over the full ring
     * drawn by backPaint.
     */
    private Paint progPaint;
    private Paint backPaint;

    //Rect to draw circle
    private RectF arcBounds;
    //Gradient colors
    private int[] gradientColors;
    //Progress value
    private int progress;

    public int getProgress() {
        return progress;
    }


    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CircularProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The numeric indices below are positions in R.styleable.CircularProgressView: backColor 0,
        // backWidth 1, progColor 2, progEndColor 3, progStartColor 4, progWidth 5, progress 6.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);
        backPaint = new Paint();
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeCap(Paint.Cap.ROUND); //Use rounded ends
        backPaint.setAntiAlias(true);
        backPaint.setDither(true);
        // getDimension returns pixels, falling back to 5 when the attribute is absent; progPaint
        // falls back to 10 the same way.
        backPaint.setStrokeWidth(array.getDimension(1, 5f));
        backPaint.setColor(array.getColor(0, Color.LTGRAY));

        progPaint = new Paint();
        progPaint.setStyle(Paint.Style.STROKE);
        progPaint.setStrokeCap(Paint.Cap.ROUND);
        progPaint.setAntiAlias(true);
        progPaint.setDither(true);
        progPaint.setStrokeWidth(array.getDimension(5, 10f));
        progPaint.setColor(array.getColor(2, Color.BLUE));


        //Gradient colors
        int gColor1 = array.getColor(4, Color.WHITE);
        // White is the fallback for both ends, so an end color explicitly set to white counts as
        // unset.
        int gColor2 = array.getColor(3, Color.WHITE);
        //use a gradient only when both colors are set in the attributes
        if (gColor1 != Color.WHITE && gColor2 != Color.WHITE) {
            gradientColors = new int[2];
            gradientColors[0] = gColor1;
            gradientColors[1] = gColor2;
        } else {
            // With no gradient, the arc is drawn in progPaint's solid color.
            gradientColors = null;
        }
        progress = array.getInteger(6, 0);

        /**always recycle to save memory*/
        array.recycle();

    }

    /** Animate progress to given value with duration*/
    public void animateProgress(int toPercent, long duration){

        //instant progress value assign
        if (duration<=0){
            setProgress(toPercent);
            return;
        }
        // Runs from the current progress to the target, for example 20 to 80, updating progress
        // with the integer value of each frame.
        ValueAnimator animator = ValueAnimator.ofInt(progress, toPercent);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The cast holds because ofInt produces Integer values.
                progress = (int) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /** draw the back paint arc with 0d startangle and 360 sweep*/
        canvas.drawArc(arcBounds, 0, 360, false, backPaint);

        /** according to progress do a sweep on arc bounds*/
        int angle = progress * 360 / 100;
        // Integer math truncates the angle: progress 25 gives 90 degrees, while progress 1 gives 3
        // rather than 3.6.
        canvas.drawArc(arcBounds, 275, angle, false, progPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();

        int measuredHeight = getMeasuredHeight();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        //Remove padding from calculated with & height
        int availableWidth = measuredWidth - paddingLeft - paddingRight;
        int availableHeight = measuredHeight - paddingTop - paddingBottom;
        int diameter = Math.min(availableWidth, availableHeight);
        // The larger stroke width is subtracted because a stroke extends half its width on each
        // side of the path, which keeps both rings inside the view; for example, 200x150 available
        // with strokes 5 and 10 gives diameter 140.
        diameter -= progPaint.getStrokeWidth() > backPaint.getStrokeWidth() ? progPaint.getStrokeWidth(): backPaint.getStrokeWidth();
        //center the arc
        int left = paddingLeft + (availableWidth - diameter) / 2;
        int top = paddingTop + (availableHeight - diameter) / 2;
        arcBounds = new RectF(left, top, left + diameter, top + diameter);

        // The shader is built here because its length comes from getMeasuredWidth, which is only
        // known after measuring.
        if(gradientColors!=null && gradientColors.length>1){
            Shader shader =
                    new LinearGradient(0, 0, 0, getMeasuredWidth(),
                            gradientColors, null, Shader.TileMode.MIRROR);
            //It's vertical gradient
            progPaint.setShader(shader);
        }
    }

    /**
     * Takes a color resource id, not a color int, and resolves it through ContextCompat.
     */
    public void setBackColor(int res) {
        backPaint.setColor(ContextCompat.getColor(getContext(), res));
        invalidate();
    }

    public void setBackWidth(int width) {

        backPaint.setStrokeWidth(width);
        invalidate();
    }
    /** Set solid progress color */
    public void setProgColor(int res) {
        progPaint.setColor(ContextCompat.getColor(getContext(), res));
        // Clearing the shader lets the solid color show, and nulling gradientColors stops the next
        // onMeasure from restoring the gradient.
        progPaint.setShader(null);
        gradientColors = null;
        invalidate();
    }
    /** Set progress color as gradient */
    public void setProgColor(int[] res) {
        // Arrays with fewer than two entries leave the current colors unchanged, because
        // LinearGradient needs at least two colors.
        if(res!=null && res.length>=2){
            gradientColors = new int[res.length];
            for (int i=0; i<res.length; i++) {
                gradientColors[i] = ContextCompat.getColor(getContext(), res[i]);
            }
            Shader shader =
                    new LinearGradient(0, 0, 0, getMeasuredWidth(),
                            gradientColors, null, Shader.TileMode.MIRROR);

            //It's vertical gradient
            progPaint.setShader(shader);

            invalidate();
        }
    }


    public void setProgWidth(int width) {
        progPaint.setStrokeWidth(width);
        invalidate();
    }


    public void setProgress(int progress) {
        // The value is stored as given, and onDraw scales it so that 100 sweeps the full circle.
        this.progress = progress;
        invalidate();
    }

    /** Animates to progress over duration milliseconds (see animateProgress). */
    public void setProgress(int progress, long duration) {
        // A duration of zero or less sets the value immediately without animation.
        animateProgress(progress, duration);
    }
}
