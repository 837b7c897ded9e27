/*
 * Stand-in for the Yixia VCamera recorder SDK (com.yixia.camera.util).
 */
package com.yixia.camera.util;

import java.io.File;

public class FileUtils {
	public static boolean checkFile(File file) {
		return file != null && file.exists();
	}
}
