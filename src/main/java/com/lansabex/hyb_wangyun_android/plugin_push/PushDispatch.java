package com.lansabex.hyb_wangyun_android.plugin_push;

import android.content.Context;
import android.content.Intent;

import com.lansabex.hyb_wangyun_android.core.AppIntent;

/**
 * Opens the screen a push names. The intent carries the screen to open with its extras; the
 * splash's intent (only from=splash, no push payload) names none, so nothing opens.
 */
public class PushDispatch implements AppIntent {
    private final Context context;

    public PushDispatch(Context context) {
        this.context = context;
    }

    @Override
    public void startAppActivity(Intent intent) {
        if (intent.getComponent() != null) {
            context.startActivity(intent);
        }
    }
}
