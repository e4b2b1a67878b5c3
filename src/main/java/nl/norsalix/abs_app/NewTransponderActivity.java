/*
 * Reads a code from a transponder reader that types like a keyboard. Each key press is added to a
 * buffer and restarts a 300 ms timer. When no key arrives within 300 ms, the buffer is returned as
 * a transponderscanresult under SCAN_RESULT with RESULT_OK, and the activity finishes.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import nl.norsalix.abs_app.helper.transponderscanresult;

public class NewTransponderActivity extends Activity {

    private String resultCodeDown = "";
    private String resultCodeUp = "";
    private Handler _handler = null;
    private Runnable r = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_transponder);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        //makes sure the left shift press is not added to the ascii_id
        if(keyCode!=59) {
            char pressedKey = (char) event.getUnicodeChar();
            resultCodeDown += Character.toString(pressedKey);
            Log.d("onKeyDown is: ", String.valueOf(keyCode) + "-" + Character.toString(pressedKey));

            // The handler and runnable are created on the first key only. Each later key removes
            // the pending run and posts it again, so keys at 0, 50 and 100 ms finish the scan at
            // 400 ms.
            if(_handler == null) {
                _handler =new Handler();

                r = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        transponderscanresult res = new transponderscanresult();
                        res.ascii_id = resultCodeDown;
                        intent.putExtra("SCAN_RESULT", res);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                };
            }
            else{
                _handler.removeCallbacks(r);
            }

            _handler.postDelayed(r, 300);
        }
        // Returning false leaves the key event to the default handling.
        return false;
    }
}
