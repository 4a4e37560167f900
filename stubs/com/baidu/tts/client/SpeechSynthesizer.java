// Stand-in for the Baidu TTS SDK's synthesizer: there is no speech engine here. It keeps what it was set up
// with and the text it is speaking; a text is spoken for a while (its length times SECONDS_PER_CHAR) unless
// stopped, and the listener hears the start and the end of each speech.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "MIX_MODE_DEFAULT";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "speech_model_file";

    /** The time one character takes to speak, in seconds. */
    public static final double SECONDS_PER_CHAR = 0.25;
    /** speak before initTts, or an empty text. */
    public static final int ERROR_NOT_READY = -1;

    private static SpeechSynthesizer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private Context context;
    private SpeechSynthesizerListener listener;
    private String appId;
    private String apiKey;
    private TtsMode mode;
    private String speaking;
    private int utterances;
    private Runnable end;

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        return 0;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public int initTts(TtsMode mode) {
        this.mode = mode;
        return 0;
    }

    /** Stops what is being spoken and speaks the text; 0 when the speech starts. */
    public int speak(String text) {
        if (mode == null || text == null || text.isEmpty()) {
            return ERROR_NOT_READY;
        }
        stop();
        final String utteranceId = String.valueOf(++utterances);
        speaking = text;
        if (listener != null) {
            listener.onSpeechStart(utteranceId);
        }
        end = () -> {
            speaking = null;
            end = null;
            if (listener != null) {
                listener.onSpeechFinish(utteranceId);
            }
        };
        handler.postDelayed(end, (long) (text.length() * SECONDS_PER_CHAR * 1000));
        return 0;
    }

    public int stop() {
        if (end != null) {
            handler.removeCallbacks(end);
            end = null;
        }
        speaking = null;
        return 0;
    }

    public void release() {
        stop();
        mode = null;
    }

    /** The text being spoken now, or null. */
    public String getSpeaking() {
        return speaking;
    }
}
