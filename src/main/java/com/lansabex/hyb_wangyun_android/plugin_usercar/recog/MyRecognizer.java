/*
 * Wraps a speech recognition event manager created under the name "asr": the constructor creates
 * it and registers a RecogEventAdapter that passes its events to the given IRecogListener. start
 * sends the params map as a JSON string with "asr.start". release cancels a running recognition
 * and then unregisters the adapter.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.recog;

import android.content.Context;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.lansabex.hyb_wangyun_android.plugin_usercar.recog.listener.IRecogListener;
import com.lansabex.hyb_wangyun_android.plugin_usercar.recog.listener.RecogEventAdapter;

import org.json.JSONObject;

import java.util.Map;

/**
 * The speech recogniser ("asr" event manager) with its events handed to an IRecogListener.
 */
public class MyRecognizer {
    private EventManager asr;
    private EventListener eventListener;

    public MyRecognizer(Context context, IRecogListener recogListener) {
        eventListener = new RecogEventAdapter(recogListener);
        asr = EventManagerFactory.create(context, "asr");
        asr.registerListener(eventListener);
    }

    /**
     * Each key of params becomes a field of the JSON object, which is sent as the start event's
     * parameters.
     */
    public void start(Map<String, Object> params) {
        asr.send("asr.start", new JSONObject(params).toString(), null, 0, 0);
    }

    public void release() {
        asr.send("asr.cancel", null, null, 0, 0);
        asr.unregisterListener(eventListener);
    }
}
