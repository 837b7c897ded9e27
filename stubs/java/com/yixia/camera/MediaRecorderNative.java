/*
 * Stand-in for the Yixia VCamera recorder SDK (com.yixia.camera): the recorder the app creates.
 */
package com.yixia.camera;

public class MediaRecorderNative extends MediaRecorderBase {
}
