package com.baidu.speech;

/**
 * Stand-in for the Baidu speech SDK (a device's microphone and Baidu's cloud recogniser, which
 * can't be had here): receives the recogniser's events ("asr.*" name, JSON params, audio bytes).
 */
public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
