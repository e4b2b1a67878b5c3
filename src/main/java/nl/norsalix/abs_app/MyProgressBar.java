/*
 * Draws a horizontal percentage bar: a two-tone frame, a white fill whose width follows progress
 * over maximum, a small white triangle at the edge of the fill and the whole percentage as bold
 * text. Callers set the maximum with setMax and the value with setProgressValue, which clamps the
 * value and requests a redraw.
 */
package nl.norsalix.abs_app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class MyProgressBar extends View
{
    private int _maxValue = 100;
    private int _progressValue = 0;

    public MyProgressBar(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public MyProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MyProgressBar(Context context) {
        super(context);
    }

    public void setMax(int value) {
        _maxValue = value;
    }

    /**
     * Values above the maximum are clamped to it, while lower values, negatives included, are kept
     * as given. invalidate schedules onDraw so the change appears; setMax does not redraw on its
     * own.
     */
    public void setProgressValue(int value) {
        _progressValue = value;
        if(value > _maxValue) {
            _progressValue = _maxValue;
        }

        invalidate();
    }

    public int getProgressValue(){
        return _progressValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float fillWith = 10;
        canvas.drawColor(Color.parseColor("#FFFFFF"));

        // Teken CanvasBorder
        Paint paintBorderMain = new Paint();
        // Paint fills by default. This rectangle is inset 3 px and the next one, inset 5 px, is
        // drawn over it, leaving a 2 px outer band in this first colour.
        paintBorderMain.setColor(Color.parseColor("#3b82b7"));
        paintBorderMain.setStrokeWidth(1);
        canvas.drawRect(new Rect(canvas.getClipBounds().left+3,canvas.getClipBounds().top+3, canvas.getClipBounds().right-(int)3, canvas.getClipBounds().bottom-(int)3), paintBorderMain);

        // Teken Border
        Paint paintBorder = new Paint();
        paintBorder.setColor(Color.parseColor("#a6c7df"));
        paintBorder.setStrokeWidth(1);
        canvas.drawRect(new Rect(canvas.getClipBounds().left+5,canvas.getClipBounds().top+5, canvas.getClipBounds().right-(int)5, canvas.getClipBounds().bottom-(int)5), paintBorder);

        // Teken progress
        Paint progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#FFFFFF"));
        progressPaint.setStrokeWidth(1);

        // Progress rechthoek
        Rect rhProgress = new Rect(canvas.getClipBounds().left + (int) fillWith, canvas.getClipBounds().top + (int) fillWith, canvas.getClipBounds().right - (int) fillWith, canvas.getClipBounds().bottom - (int) fillWith);
        // cw is the inner width after a 10 px inset on both sides. Example: a clip width of 220
        // gives cw 200. Progress 30 of max 60 gives myValue 50 and fillBy 100, so the fill ends at
        // x 110.
        int cw = canvas.getClipBounds().right - (int) fillWith - (canvas.getClipBounds().left + (int) fillWith);

        float f100 = 100;
        float myValue = _progressValue;
        myValue = (myValue / _maxValue) * 100;
        int fillBy = (int) (((float) cw / f100) * myValue);
        rhProgress.right = rhProgress.left + fillBy;
        canvas.drawRect(rhProgress, progressPaint);

        if(myValue > 0) {
            // Driehoekje
            Paint p = new Paint();
            p.setStrokeWidth(1);
            p.setColor(Color.WHITE);
            p.setStyle(Paint.Style.FILL);
            p.setAntiAlias(true);

            int arrowPos = 15;
            // The triangle's tip sits 15 px right of the fill edge unless that would pass cw, in
            // which case it sits at cw. Example: with right 110 and cw 200, the tip is at 125.
            if (rhProgress.right + arrowPos > cw) {
                arrowPos = cw;
            } else {
                arrowPos += rhProgress.right;
            }

            Path path = new Path();
            path.moveTo(rhProgress.right, rhProgress.top);
            path.lineTo(arrowPos, rhProgress.top);
            path.lineTo(rhProgress.right, rhProgress.bottom);
            path.lineTo(rhProgress.right, rhProgress.top);
            path.close();

            canvas.drawPath(path, p);
        }

        // Write text
        paintBorder.setTextSize((float)(rhProgress.height()-8)-((float) (rhProgress.height()-8)/100*10));
        paintBorder.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        float deltaRight = (float)rhProgress.right-(float)rhProgress.left;
        deltaRight = deltaRight / 2;

        // The label truncates the percentage, so 49.9 shows as 49%.
        int fillText = (int)myValue;
        // deltaRight is half the filled width, so when the clip starts at 0, adding the 10 px
        // inset centres the label on the filled part. The label is never placed left of where the
        // fill starts.
        float fInterval = deltaRight - (paintBorder.measureText(String.valueOf(fillText)+"%")/2) + 10;
        if(fInterval < rhProgress.left) {
            fInterval = rhProgress.left;
        }

        canvas.drawText(String.valueOf(fillText)+ "%", fInterval, (float)rhProgress.bottom-(float)rhProgress.top-(float) (rhProgress.height()-8)/100*10/2, paintBorder);
    }
}
