/*
 * A searchable spinner whose setSelection(int) always reports the chosen position to a second
 * listener, even when the position does not change, which the standard selection listener does not
 * do.
 */
package nl.norsalix.abs_app.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

import nl.norsalix.abs_app.searchablespinner.SearchableSpinner;

public class MySpinner extends SearchableSpinner {

    AdapterView.OnItemSelectedListener listener;

    public MySpinner(Context context) {
        super(context);
    }

    public MySpinner(Context context, int mode) {
        super(context, mode);
    }

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MySpinner(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        if (listener != null) {
            // The callback gets this spinner as parent, a null view and id 0, so listeners must
            // rely on the position only.
            listener.onItemSelected(this, null, position, 0L);
        }
    }

    public void setOnItemSelectedEvenIfUnchangedListener(
            AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }

}
