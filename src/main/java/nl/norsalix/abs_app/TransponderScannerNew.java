/*
 * Reads a transponder id through the RealSerial singleton and returns it to the caller as a
 * transponderscanresult in "SCAN_RESULT". onResume registers a receive callback and opens the port
 * at 9600. A SendSerialThread then uses a Timer to send a rising counter and poll for data. The
 * callback parses each buffer into an id and a type. Once the type parses as an integer, the UI
 * thread shows it, sets RESULT_OK and finishes. onDestroy cancels the timer, unregisters the
 * callback and closes the port.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import nl.norsalix.abs_app.helper.transponderscanresult;
import nl.norsalix.abs_app.transponderscannerv2.RealSerial;
import nl.norsalix.abs_app.transponderscannerv2.interfaces.IDataReceiveCallback;

public class TransponderScannerNew extends Activity {

  private static final String TAG = "TransponderScannerNew";
  private static final boolean DEBUG = false;

  private SendSerialThread sendThread;

  private TextView tvStatus;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_transponder_scanner_new);

    tvStatus = (TextView) findViewById(R.id.tvStatus);
  }

  @Override
  protected void onResume() {
    super.onResume();
    StartScannen();
  }

  @Override
  protected void onDestroy() {
    StopScannen();
    super.onDestroy();
  }

  private void StopScannen() {
    tvStatus.setText("");
    if (sendThread != null) {
      sendThread.cancel();
    }
    sendThread = null;

    RealSerial.getInstance().unregisterReceiveCallback();
    RealSerial.getInstance().close();
  }

  private void StartScannen() {
    RealSerial.getInstance().registerReceiveCallback(new IDataReceiveCallback() {
      @Override
      public void onDataReceived(byte[] buffer, int size) {
        // databuffer holds buffer shifted left by one, dropping byte 0, and copying stops at the
        // next byte 2. first_etx and first_dle hold the shifted positions of the first byte 3 and
        // of the first byte 16 after it, with 0 meaning not found.
        byte[] databuffer = new byte[size];
        int first_etx = 0;
        int first_dle = 0;
        for (int i = 1; i < size; i++) {
          if (buffer[i] == 2) { //STX
            break;
          }
         if (buffer[i] == 3) {
            databuffer[i - 1] = buffer[i];
            if (first_etx == 0) {
              first_etx = i - 1;
            }
          } else if (first_etx > 0 && buffer[i] == 16) {
            databuffer[i - 1] = buffer[i];
            if (first_dle == 0) {
              first_dle = i - 1;
            }
          } else {
            databuffer[i - 1] = buffer[i];
          }
        }
        if (size < 4) {
          return;
        }
        // The length byte is buffer[4], minus one. For example, a value of 5 gives 4 id bytes at
        // databuffer[4..7], which needs a size of at least 8.
        int idlength = (int) databuffer[3] - 1;
        if (idlength < 0 || idlength + 4 > size) {
          return;
        }
        // A byte 16 must follow the first byte 3, because the type lies between them.
        if (first_dle <= first_etx) {
          return;
        }

        // copy the id value of the tag from the databuffer
        byte[] byte_id = new byte[idlength];
        for (int i = 0; i < idlength; i++) {
          byte_id[i] = databuffer[i + 4];
        }

        // find the transponder type within the databuffer
        final byte[] byte_type = new byte[first_dle - first_etx - 1];
        int lengthtmp = byte_type.length;
        for (int i = 0; i < byte_type.length; i++) {
          byte ch = databuffer[i + first_etx + 1];
          if (ch != 0) {
            lengthtmp = i + 1;
            byte_type[i] = ch;
          }
        }

        final String transponderId = new String(byte_id);
        final String type = new String(byte_type).substring(0 , lengthtmp);

        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            final Integer typeValue;
            try {
              // If the type is not numeric, this buffer is ignored and polling goes on.
              typeValue = Integer.valueOf(type);
            } catch (NumberFormatException e) {
              return;
            }
            tvStatus.setText("Transponder: " + transponderId + ", Type: " + typeValue);
            //Return activity result
            Intent returnIntent = new Intent();
            transponderscanresult r = new transponderscanresult();
            r.ascii_id = transponderId;
            // The same text is used for both the ascii and the byte id.
            r.byte_id = transponderId;
            r.type_id = typeValue;
            returnIntent.putExtra("SCAN_RESULT", r);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
          }
        });
      }
    });

    // The polling timer only starts when the port opened.
    if (RealSerial.getInstance().open(9600)) {
      if (sendThread != null) {
        sendThread.cancel();
      }
      sendThread = new SendSerialThread();
      sendThread.start();
    }
  }

  /**
   * start is overridden to schedule the Timer rather than run a thread body, so the work runs on
   * the Timer's thread.
   */
  private class SendSerialThread extends Thread {
    private int data;
    private Timer timer;
    private TimerTask task;

    public SendSerialThread() {
      task = new TimerTask() {
        @Override
        public void run() {
          // The counter is sent as decimal text, then a read is polled without waiting.
          String sdata = String.valueOf(data);
          RealSerial.getInstance().sendData(sdata.getBytes(), sdata.length());
          RealSerial.getInstance().readDataNoWait();

          data++;
        }
      };
    }

    @Override
    public void start() {
      data = 0;

      if (timer != null) {
        timer.cancel();
      }

      timer = new Timer();
      // The first run comes after 500 ms, and after that it runs every 1000 ms.
      timer.schedule(task, 500, 1000);
    }

    private void cancel() {
      timer.cancel();
      timer = null;

      interrupt();
    }
  }
}
