/*
 * Shows the camera preview on this surface and turns taken photos into Bitmaps for a handler. The
 * surface callbacks open the camera, start and stop the preview, and release it. takePicture
 * shares the same Camera field and opens one if none is held. onPictureTaken decodes the JPEG
 * bytes and sends them as message 0, but only when a handler was added and decoding gave a Bitmap.
 */
package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Camera preview; a taken picture goes to the added handler as a Bitmap in msg.obj.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.PictureCallback {
	private Camera camera;
	private Handler handler;

	public CameraView(Context context) {
		super(context);
		// Registering as the holder's callback is what makes surfaceCreated start the preview once
		// the surface exists.
		getHolder().addCallback(this);
	}

	public void addHandler(Handler handler) {
		this.handler = handler;
	}

	public void takePicture() {
		if (camera == null)
			camera = Camera.open();
		if (camera != null)
			camera.takePicture(null, null, this);
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (handler != null && bitmap != null)
			handler.sendMessage(handler.obtainMessage(0, bitmap));
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if (camera == null)
				camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			// Clearing the field lets a later surfaceCreated or takePicture open the camera again
			// instead of using the released one.
			camera = null;
		}
	}
}
