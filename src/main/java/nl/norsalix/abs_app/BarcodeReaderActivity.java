/*
 * Ties the legacy camera to the activity lifecycle for scanning: onResume opens the camera and
 * onPause releases it, while the preview starts only once both the camera and the preview surface
 * exist, whichever becomes ready last. Frames reach onPreviewFrame through the preview callback,
 * and the _gevonden flag lets only the first hit set a result and call finish. The detector is
 * built in onCreate and released in onDestroy, so it outlives pause and resume cycles. A camera
 * that cannot be opened ends the activity without a result.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

// Camera scanner: shows the camera preview and hands each preview frame to the barcode detector;
// the first barcode found is returned (RESULT_OK) under KEY_CAPTURED_BARCODE.
public class BarcodeReaderActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Key of the result extra; with RESULT_OK the caller reads the Barcode parcelable stored under
     * it in the returned Intent.
     */
    public static String KEY_CAPTURED_BARCODE = "key_captured_barcode";
    /**
     * Launch extras read in openCamera; when absent, both default to false.
     */
    private static final String KEY_AUTO_FOCUS = "key_auto_focus";
    private static final String KEY_USE_FLASH = "key_use_flash";

    private BarcodeDetector _barcodeDetector;
    private Camera _camera;
    /**
     * Read back from the camera after setParameters, so frames built in onPreviewFrame carry the
     * size the camera really delivers.
     */
    private Camera.Size _previewSize;
    private SurfaceHolder _surfaceHolder;
    /**
     * onResume and surfaceCreated can come in either order, and each starts the preview only if
     * the other part is ready; this flag tells onResume whether the surface exists.
     */
    private boolean _surfaceCreated = false;
    /**
     * Preview frames can still arrive after the first hit and before the camera is released; this
     * flag stops a second result and a second finish.
     */
    private boolean _gevonden = false;

    /**
     * Builds the Intent for starting this scanner for a result. With autoFocus true and useFlash
     * false, openCamera picks continuous-picture focus if the device offers it and leaves the
     * flash off.
     */
    public static Intent getLaunchIntent(Context context, boolean autoFocus, boolean useFlash) {
        Intent intent = new Intent(context, BarcodeReaderActivity.class);
        intent.putExtra(KEY_AUTO_FOCUS, autoFocus);
        intent.putExtra(KEY_USE_FLASH, useFlash);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_reader);

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.svBarcodeCamera);
        _surfaceHolder = surfaceView.getHolder();
        _surfaceHolder.addCallback(this);

        _barcodeDetector = new BarcodeDetector.Builder(getApplicationContext()).setBarcodeFormats(Barcode.ALL_FORMATS).build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a pause the surface may still exist, so the preview restarts here; on a first
        // start the surface usually comes later and surfaceCreated starts it.
        openCamera();
        if (_surfaceCreated) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the camera on every pause lets other apps use it; openCamera runs again on
        // resume because _camera is null by then.
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _barcodeDetector.release();
    }

    private void openCamera() {
        // Keeps a second open from happening while the camera is already held.
        if (_camera != null) return;
        try {
            // Camera.open() throws a RuntimeException when the camera is busy or cannot be
            // reached; the catch below handles that.
            _camera = Camera.open();
            Camera.Parameters parameters = _camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Focus is only changed when autofocus was requested: continuous-picture first, plain
            // auto as fallback, otherwise the device default stays.
            if (getIntent().getBooleanExtra(KEY_AUTO_FOCUS, false) && focusModes != null) {
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
            }
            List<String> flashModes = parameters.getSupportedFlashModes();
            // The torch keeps the flash lit for the whole preview, and it is set only when the
            // device lists that mode.
            if (getIntent().getBooleanExtra(KEY_USE_FLASH, false) && flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            // NV21 is requested because onPreviewFrame hands the raw bytes to the detector as an
            // NV21 frame.
            parameters.setPreviewFormat(ImageFormat.NV21);
            _camera.setParameters(parameters);
            _previewSize = _camera.getParameters().getPreviewSize();
            // Turns only the on-screen preview by 90 degrees for portrait; the bytes given to
            // onPreviewFrame keep the sensor orientation.
            _camera.setDisplayOrientation(90);
            _camera.setPreviewCallback(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
            // A partly opened camera is released first; finish() without setResult leaves the
            // caller with RESULT_CANCELED.
            releaseCamera();
            Toast.makeText(getApplicationContext(), R.string.barcode_camera_niet_beschikbaar, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void startPreview() {
        if (_camera == null) return;
        try {
            // The display must be attached before startPreview; an IOException is only logged,
            // which leaves the screen without a preview.
            _camera.setPreviewDisplay(_surfaceHolder);
            _camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (_camera != null) {
            // The callback is cleared first, so onPreviewFrame gets no frame from a camera that is
            // being released.
            _camera.setPreviewCallback(null);
            _camera.stopPreview();
            _camera.release();
            _camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        _surfaceCreated = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only stops the preview; the camera stays open until onPause releases it.
        _surfaceCreated = false;
        if (_camera != null) {
            _camera.stopPreview();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Ignores frames after the first hit, as well as empty callbacks.
        if (_gevonden || data == null) return;

        Frame frame = new Frame.Builder()
                .setImageData(ByteBuffer.wrap(data), _previewSize.width, _previewSize.height, ImageFormat.NV21)
                .build();
        SparseArray<Barcode> barcodes = _barcodeDetector.detect(frame);
        // When one frame holds several barcodes, only the entry at index 0 of the SparseArray is
        // returned.
        if (barcodes.size() > 0) {
            _gevonden = true;
            Intent intent = new Intent();
            intent.putExtra(KEY_CAPTURED_BARCODE, barcodes.valueAt(0));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
