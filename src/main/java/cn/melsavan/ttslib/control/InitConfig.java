/*
 * Holds the settings used to initialise a SpeechSynthesizer: app credentials, the TTS mode, a
 * listener and a string parameter map. One constructor builds a default map from a Context and
 * adds offline model file names when the offline resources can be prepared. The other constructor
 * takes a caller-supplied map as it is. Fields are only read back through getters, so a config
 * changes after construction only if the map returned by getParams is modified.
 */
package cn.melsavan.ttslib.control;

import android.content.Context;
import android.util.Log;

import cn.melsavan.ttslib.util.OfflineResource;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于离线合成时的参数
 *
 */
public class InitConfig {
    private String appId;

    private String appKey;

    private String secretKey;

    private SpeechSynthesizerListener listener;

    private Map<String, String> params;

    private TtsMode ttsMode;


    private InitConfig(){}
    public InitConfig(String appId, String appKey, String secretKey, TtsMode ttsMode,
                      Context context,SpeechSynthesizerListener listener) {
        this.appId=appId;
        this.appKey = appKey;
        this.secretKey = secretKey;
        this.ttsMode = ttsMode;
        // getDefautltParams is overridable and runs inside this constructor, so an override runs
        // before any subclass field initializers.
        this.params = getDefautltParams(context);
        this.listener = listener;
    }

    public InitConfig(String appId, String appKey, String secretKey, TtsMode ttsMode,
                      Map<String, String> params, SpeechSynthesizerListener listener) {
        this.appId =appId;
        this.appKey = appKey;
        this.secretKey = secretKey;
        this.ttsMode = ttsMode;
        // The map is stored by reference, so later changes made by the caller show up in
        // getParams.
        this.params = params;
        this.listener = listener;
    }

    protected Map<String, String> getDefautltParams(Context context){
        Map<String,String> params =new HashMap<String,String>();
        // 发音人
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
        // 音量
        params.put(SpeechSynthesizer.PARAM_VOLUME, "9");
        // 语速
        params.put(SpeechSynthesizer.PARAM_SPEED, "5");
        // 语调
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");

        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        // If the offline resource cannot be created, null comes back and both model file entries
        // are left out, leaving only the speaker, volume, speed, pitch and mix mode values.
        OfflineResource offlineResource = createOfflineResource(context, "F");
        if (offlineResource != null) {
            params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
            params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
        }
        return params;
    }

    protected OfflineResource createOfflineResource(Context context,String voiceType) {
        OfflineResource offlineResource = null;
        // An IOException is logged and swallowed, so callers see only a null result.
        try {
            offlineResource = new OfflineResource(context, voiceType);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("TTS", "【error】:copy files from assets failed." + e.getMessage());
        }
        return offlineResource;
    }

    public SpeechSynthesizerListener getListener() {
        return listener;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public TtsMode getTtsMode() {
        return ttsMode;
    }


}
