package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu speech SDK's factory (the SDK records from a device's microphone and
 * recognises in Baidu's cloud, which can't be had here). Its recogniser hears nothing: on
 * "asr.start" it reports, on the main thread, "asr.finish" with the SDK's "no speech" error
 * (error 3, sub_error 3101); "asr.cancel" and "asr.stop" end a start not yet reported.
 */
public class EventManagerFactory {

    public static EventManager create(Context context, String name) {
        return new EventManager() {
            private final List<EventListener> listeners = new ArrayList<>();
            private final Handler handler = new Handler(Looper.getMainLooper());
            private final Runnable finish = new Runnable() {
                @Override
                public void run() {
                    String params = "{\"error\":3,\"sub_error\":3101,\"desc\":\"No speech\",\"result_type\":\"\"}";
                    for (EventListener listener : new ArrayList<>(listeners)) {
                        listener.onEvent("asr.finish", params, null, 0, 0);
                    }
                }
            };

            @Override
            public void registerListener(EventListener listener) {
                listeners.add(listener);
            }

            @Override
            public void unregisterListener(EventListener listener) {
                listeners.remove(listener);
            }

            @Override
            public void send(String name, String params, byte[] data, int offset, int length) {
                handler.removeCallbacks(finish);
                if ("asr.start".equals(name)) {
                    handler.post(finish);
                }
            }
        };
    }
}
