/*
 * Shows the camera picture on a surface. The camera and both callbacks come in through the
 * constructor, and surfaceCreated attaches the camera to the surface. Each surfaceChanged restarts
 * the preview in portrait with the frame callback and one autofocus request.
 */
package scan;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 相机预览界面：显示相机画面，把每一帧交给预览监听，并启动自动聚焦
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder mHolder;
	private Camera mCamera;
	private Camera.PreviewCallback previewCallback;
	private Camera.AutoFocusCallback autoFocusCallback;

	public CameraPreview(Context context, Camera camera,
			Camera.PreviewCallback previewCb, Camera.AutoFocusCallback autoFocusCb) {
		super(context);
		mCamera = camera;
		previewCallback = previewCb;
		autoFocusCallback = autoFocusCb;
		mHolder = getHolder();
		mHolder.addCallback(this);
		// 旧系统需要此设置，预览缓冲由相机提供
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The preview is not started here; surfaceChanged, which always follows creation, starts
		// it.
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			Log.d("CameraPreview", "Error setting camera preview: " + e.getMessage());
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// 相机由 ScanViewMainActivity 释放
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Without a surface there is nothing to draw on, so the camera is left as it is.
		if (mHolder.getSurface() == null) {
			return;
		}
		// 尺寸变化时先停止预览，再以新设置重新开始
		try {
			mCamera.stopPreview();
		} catch (Exception e) {
			// 预览尚未开始
		}
		try {
			// 竖屏显示
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewDisplay(mHolder);
			mCamera.setPreviewCallback(previewCallback);
			mCamera.startPreview();
			// Autofocus is requested once per surface change; any repeated focusing is up to the
			// callback passed in.
			mCamera.autoFocus(autoFocusCallback);
		} catch (Exception e) {
			Log.d("CameraPreview", "Error starting camera preview: " + e.getMessage());
		}
	}
}
