/*
 * Stand-in for the Yixia VCamera recorder SDK (com.yixia.camera.model): a recording made of parts,
 * each from a start of recording to its stop, timed by the device clock the app's handlers use.
 */
package com.yixia.camera.model;

import java.util.ArrayList;
import java.util.List;

public class MediaObject {

	public static class MediaPart {
		long startTime;
		long endTime;

		int getDuration() {
			return (int) ((endTime > 0 ? endTime : android.os.SystemClock.uptimeMillis()) - startTime);
		}
	}

	private final String key;
	private final String outputPath;
	private final List<MediaPart> parts = new ArrayList<>();

	public MediaObject(String key, String outputPath) {
		this.key = key;
		this.outputPath = outputPath;
	}

	public MediaPart startPart() {
		MediaPart part = new MediaPart();
		part.startTime = android.os.SystemClock.uptimeMillis();
		parts.add(part);
		return part;
	}

	public void stopPart() {
		MediaPart part = getCurrentPart();
		if (part != null && part.endTime == 0) {
			part.endTime = android.os.SystemClock.uptimeMillis();
		}
	}

	/** Milliseconds recorded, the part being recorded included. */
	public int getDuration() {
		int duration = 0;
		for (MediaPart part : parts) {
			duration += part.getDuration();
		}
		return duration;
	}

	public String getOutputTempVideoPath() {
		return outputPath + ".mp4";
	}

	public MediaPart getCurrentPart() {
		return parts.isEmpty() ? null : parts.get(parts.size() - 1);
	}

	public void removePart(MediaPart part, boolean deleteFile) {
		parts.remove(part);
	}

	public String describeParts() {
		StringBuilder text = new StringBuilder(key).append('\n');
		for (MediaPart part : parts) {
			text.append(part.getDuration()).append(" ms\n");
		}
		return text.toString();
	}
}
