/*
 * Turns speech-recognition events from the Baidu speech EventListener into calls on a single
 * IRecogListener, choosing the call by comparing the event name; names that match no branch are
 * ignored. Partial and finish events are parsed through RecogResult before they are forwarded, and
 * volume events through parseVolumeJson.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.recog.listener;

import android.util.Log;

import com.apkfuns.logutils.LogUtils;
import com.baidu.speech.EventListener;
import com.lansabex.hyb_wangyun_android.plugin_usercar.recog.RecogResult;

import org.json.JSONException;
import org.json.JSONObject;

public class RecogEventAdapter implements EventListener {

    private static final String TAG = "RecogEventAdapter";

    /**
     * The listener is not checked, so a null listener throws NullPointerException on the first
     * event whose name matches a branch.
     */
    public RecogEventAdapter(IRecogListener listener) {
        this.listener = listener;
    }

    private IRecogListener listener;

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        Log.i(TAG, "name:" + name + "; params:" + params);
        // A null name throws here, before any branch runs.
        if (name.equals("asr.loaded")) {
            listener.onOfflineLoaded();
        } else if (name.equals("asr.unloaded")) {
            listener.onOfflineUnLoaded();
        } else if (name.equals("asr.ready")) {
            listener.onAsrReady();
        } else if (name.equals("asr.begin")) {
            listener.onAsrBegin();

        } else if (name.equals("asr.end")) {
            listener.onAsrEnd();
        } else if (name.equals("asr.partial")) {
            RecogResult result = RecogResult.parseJson(params);
            String[] results = result.getResultsRecognition();

            // Final is tested before partial and NLU, so a result marked as several kinds triggers
            // only the first matching callback, and a result matching none triggers nothing.
            if (result.isFinalResult()) {
                listener.onAsrFinalResult(results, result);

            } else if (result.isPartialResult()) {
                listener.onAsrPartialResult(results, result);
            } else if (result.isNluResult()) {
                // 一句话的语义解析结果
                listener.onAsrOnlineNluResult(new String(data, offset, length));
            }
        } else if (name.equals("asr.finish")) {
            // 识别结束， 最终识别结果或可能的错误
            RecogResult recogResult = RecogResult.parseJson(params);
            // An error result goes only to onAsrFinishError, with both codes and the description,
            // and onAsrFinish is not called for it.
            if (recogResult.hasError()) {
                int errorCode = recogResult.getError();
                int subErrorCode = recogResult.getSubError();
                LogUtils.e("RecogEventAdapter" + "asr error:" + params);
                listener.onAsrFinishError(errorCode, subErrorCode, recogResult.getDesc(), recogResult);
            } else {
                listener.onAsrFinish(recogResult);
            }
        } else if (name.equals("asr.long-speech.finish")) {  // 长语音事件才会有
            // 长语音识别结束
            listener.onAsrLongFinish();
        } else if (name.equals("asr.exit")) {
            // 识别退出
            listener.onAsrExit();
        } else if (name.equals("asr.volume")) {
            // If params fail to parse, the values still at -1 are forwarded, so listeners can
            // receive -1.
            Volume vol = parseVolumeJson(params);
            listener.onAsrVolume(vol.volumePercent, vol.volume);
        } else if (name.equals("asr.audio")) {
            // A mismatch is only logged, and the audio is still forwarded with the given offset
            // and length.
            if (data.length != length) {
                LogUtils.e("RecogEventAdapter" + "internal error: asr.audio callback data length is not equal to length param");
            }
            listener.onAsrAudio(data, offset, length);
        }
    }

    /**
     * The keys are read in order, so if volume-percent parses but volume is missing, the result
     * carries the percent with volume -1; the JSONException that getInt throws for a missing key
     * or non-numeric text is caught here.
     */
    private Volume parseVolumeJson(String params) {
        Volume vol = new Volume();
        vol.origalJson = params;
        try {
            JSONObject json = new JSONObject(params);
            vol.volumePercent = json.getInt("volume-percent");
            vol.volume = json.getInt("volume");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return vol;
    }

    private class Volume {
        private String origalJson;
        private int volumePercent = -1;
        private int volume = -1;
    }
}
