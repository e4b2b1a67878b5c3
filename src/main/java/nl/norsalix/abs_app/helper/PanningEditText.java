/*
 * EditText that drops its focus when Back is pressed while the soft keyboard is up.
 */
package nl.norsalix.abs_app.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class PanningEditText extends EditText {

    public PanningEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.clearFocus();
        }
        // Passing the event on afterwards still lets the keyboard close as usual.
        return super.onKeyPreIme(keyCode, event);
    }

}
