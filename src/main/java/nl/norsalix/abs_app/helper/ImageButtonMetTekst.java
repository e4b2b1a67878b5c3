package nl.norsalix.abs_app.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

// An image button that also shows its word (android:contentDescription) under its image, inside its own padding,
// so that it is hidden and shown with the button.
public class ImageButtonMetTekst extends ImageButton {

    private final Paint _tekst = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int _onderrand;

    public ImageButtonMetTekst(Context context, AttributeSet attrs) {
        super(context, attrs);
        _tekst.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        _tekst.setTextAlign(Paint.Align.CENTER);
        _tekst.setColor(0xDE000000);
        _onderrand = getPaddingBottom();
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), _onderrand + (int) Math.ceil(_tekst.getFontSpacing()));
    }

    private String woord() {
        return getContentDescription() == null ? "" : getContentDescription().toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int breedte = getPaddingLeft() + getPaddingRight() + (int) Math.ceil(_tekst.measureText(woord()));
        if (getMeasuredWidth() < breedte) {
            setMeasuredDimension(resolveSize(breedte, widthMeasureSpec), getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText(woord(), getWidth() / 2f, getHeight() - _onderrand - _tekst.descent(), _tekst);
    }
}
