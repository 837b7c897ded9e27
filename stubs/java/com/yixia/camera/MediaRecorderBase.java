/*
 * Stand-in for the Yixia VCamera recorder SDK (com.yixia.camera), which can't be had here and has
 * no camera to record from: it keeps the recording's parts and their times in a MediaObject, and
 * encoding writes the output file (a plain text list of the parts, not a video) before reporting
 * completion on the main thread.
 */
package com.yixia.camera;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.yixia.camera.model.MediaObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public abstract class MediaRecorderBase {

	public interface OnErrorListener {
		void onVideoError(int what, int extra);

		void onAudioError(int what, String message);
	}

	public interface OnEncodeListener {
		void onEncodeStart();

		void onEncodeProgress(int progress);

		void onEncodeComplete();

		void onEncodeError();
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnErrorListener errorListener;
	private OnEncodeListener encodeListener;
	private MediaObject mediaObject;
	private boolean previewing;

	public void setOnErrorListener(OnErrorListener listener) {
		this.errorListener = listener;
	}

	public void setOnEncodeListener(OnEncodeListener listener) {
		this.encodeListener = listener;
	}

	public MediaObject setOutputDirectory(String key, String path) {
		mediaObject = new MediaObject(key, path);
		return mediaObject;
	}

	public void setSurfaceHolder(SurfaceHolder holder) {
	}

	public void startPreview() {
		previewing = true;
	}

	public void stopPreview() {
		previewing = false;
	}

	/** A new part of the recording, or null when there is no preview to record from. */
	public MediaObject.MediaPart startRecord() {
		if (!previewing || mediaObject == null) {
			return null;
		}
		return mediaObject.startPart();
	}

	public void stopRecord() {
		if (mediaObject != null) {
			mediaObject.stopPart();
		}
	}

	public void startEncoding() {
		if (encodeListener != null) {
			encodeListener.onEncodeStart();
		}
		boolean written;
		File output = new File(mediaObject.getOutputTempVideoPath());
		try (FileWriter writer = new FileWriter(output)) {
			writer.write(mediaObject.describeParts());
			written = true;
		} catch (IOException e) {
			written = false;
		}
		final boolean ok = written;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (encodeListener == null) {
					return;
				}
				if (ok) {
					encodeListener.onEncodeProgress(100);
					encodeListener.onEncodeComplete();
				} else {
					encodeListener.onEncodeError();
				}
			}
		});
	}

	/** Opens the camera and starts its preview; recording needs it. */
	public void prepare() {
		startPreview();
	}

	/** Stops the preview and lets the camera go. */
	public void release() {
		stopPreview();
	}
}
