package com.zenrira.activity;

import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.SurfaceHolder;

/**
 * Attaches the video surface to LibVLC on every size or format change and detaches it when the
 * surface is destroyed.
 */
class VideoPlayerActivity$3 implements SurfaceHolder.Callback {
	final VideoPlayerActivity activity;

	VideoPlayerActivity$3(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (format == PixelFormat.RGBX_8888)
			Log.d("VLC/VideoPlayerActivity", "Pixel format is RGBX_8888");
		else if (format == PixelFormat.RGB_565)
			Log.d("VLC/VideoPlayerActivity", "Pixel format is RGB_565");
		else if (format == ImageFormat.YV12)
			Log.d("VLC/VideoPlayerActivity", "Pixel format is YV12");
		else
			Log.d("VLC/VideoPlayerActivity", "Pixel format is other/unknown");

		// Called on every change, not only the first, so size changes reach LibVLC.
		activity.mLibVLC.attachSurface(holder.getSurface(), activity,
				width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		// Detaches before the surface is gone so LibVLC does not draw to a dead surface.
		activity.mLibVLC.detachSurface();
	}
}
