/*
 * Scans QR codes from the camera preview. The camera is opened in ResumeDatas and released in
 * onPause. hasSurface records whether the SurfaceView exists, so the preview starts from whichever
 * of ResumeDatas or surfaceCreated runs second. Frames come one at a time: each one-shot callback
 * decodes a single frame and, on failure, re-arms the callback for the next. A decoded text is
 * returned under qr_scan_result with result code 161, and the activity finishes.
 */
package cn.cytara.life.zxing.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.life.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zenmelin.base.util.ToastUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：从相机预览中识别二维码，识别结果以 qr_scan_result 返回
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Hides Activity.RESULT_OK inside this class, so setResult sends 161 rather than the platform
     * value.
     */
    private static final int RESULT_OK = 161;//与首页约定的返回码
    private SurfaceView svPreview;
    private Camera camera;
    private boolean hasSurface;
    private MultiFormatReader reader;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_capture);
    }

    @Override
    public void initViews() {
        svPreview = (SurfaceView) findViewById(R.id.svPreview);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("扫一扫");
        // Limiting the hints to QR_CODE keeps the reader from trying other barcode formats on
        // every frame.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        reader = new MultiFormatReader();
        reader.setHints(hints);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        svPreview.getHolder().addCallback(this);
    }

    @Override
    public void ResumeDatas() {
        try {
            // A RuntimeException here, as when camera permission is denied, ends the screen with a
            // toast instead of crashing.
            camera = Camera.open();
        } catch (RuntimeException e) {
            ToastUtils.show(this, "请打开此应用的摄像头权限！");
            finish();
            return;
        }
        // Rotates only the on-screen preview; the frame bytes passed to onPreviewFrame stay in
        // sensor orientation.
        camera.setDisplayOrientation(90);
        camera.setOneShotPreviewCallback(this);
        if (hasSurface) {
            startPreview(svPreview.getHolder());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing camera makes a late decode skip re-arming the callback, and ResumeDatas opens a
        // new camera next time.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            ToastUtils.show(this, "相机打开失败！");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        decode(data, size.width, size.height);
    }

    /**
     * 识别一帧预览图像（YUV），识别到二维码就返回结果，否则等下一帧
     */
    public void decode(byte[] data, int width, int height) {
        // Uses only the first width*height bytes, the luminance plane of the preview frame, over
        // the full frame area.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        Result result = null;
        try {
            result = reader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            //本帧没有二维码
        } finally {
            // Resets the reader after each attempt so state from decodeWithState does not carry
            // into the next frame.
            reader.reset();
        }
        if (result != null) {
            intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("qr_scan_result", result.getText());
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
