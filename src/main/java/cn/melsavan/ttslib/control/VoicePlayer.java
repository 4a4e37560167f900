/*
 * Routes TTS events from the default EventBus to one of two outputs: text goes to a
 * SpeechSynthesizer built on first use, a URL to a new MediaPlayer. register creates the single
 * instance on the application context and subscribes it, and onTTS runs on the main thread.
 * Playing a URL first stops both outputs, while speaking text only releases the player.
 */
package cn.melsavan.ttslib.control;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import entity.TTS;

/**
 * The voice broadcast: listens for the app's TTS events. A web page's text (TTS_TYPE_H5) is spoken
 * by the speech synthesizer, set up from an InitConfig; a page's audio (TTS_TYPE_ONLINE, a URL) is
 * played; a stop event ends both.
 */
public class VoicePlayer implements SpeechSynthesizerListener {
    private static final String TAG = "VoicePlayer";
    private static final String APP_ID = "YOUR_TTS_APP_ID";
    private static final String APP_KEY = "YOUR_TTS_APP_KEY";
    private static final String SECRET_KEY = "YOUR_TTS_SECRET_KEY";
    /**
     * Set once by register and never cleared in this class; it holds the application context, so
     * no activity is kept alive by it.
     */
    private static VoicePlayer instance;

    private final Context context;
    /**
     * Null until the first text is spoken, then kept and reused for every later text.
     */
    private SpeechSynthesizer synthesizer;
    /**
     * Player of the current URL, or null when none is playing; every new URL gets a new player.
     */
    private MediaPlayer mediaPlayer;

    private VoicePlayer(Context context) {
        this.context = context;
    }

    /** Starts listening for TTS events, once for the app. */
    public static synchronized void register(Context context) {
        if (instance == null) {
            instance = new VoicePlayer(context.getApplicationContext());
            EventBus.getDefault().register(instance);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTTS(TTS tts) {
        // Stop wins over the type; an event of any other type is ignored.
        if (tts.isStop()) {
            stop();
        } else if (tts.getTts_type() == TTS.TTS_TYPE_H5) {
            speak(tts.getContent());
        } else if (tts.getTts_type() == TTS.TTS_TYPE_ONLINE) {
            play(tts.getContent());
        }
    }

    private void speak(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Releases any playing URL so audio and speech do not overlap.
        stopAudio();
        // Built once: the listener, app id, keys and voice params must be set before initTts
        // starts the engine in online mode.
        if (synthesizer == null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
            params.put(SpeechSynthesizer.PARAM_VOLUME, "9");
            params.put(SpeechSynthesizer.PARAM_SPEED, "5");
            params.put(SpeechSynthesizer.PARAM_PITCH, "5");
            InitConfig config = new InitConfig(APP_ID, APP_KEY, SECRET_KEY, TtsMode.ONLINE, params, this);
            synthesizer = SpeechSynthesizer.getInstance();
            synthesizer.setContext(context);
            synthesizer.setSpeechSynthesizerListener(config.getListener());
            synthesizer.setAppId(config.getAppId());
            synthesizer.setApiKey(config.getAppKey(), config.getSecretKey());
            for (Map.Entry<String, String> param : config.getParams().entrySet()) {
                synthesizer.setParam(param.getKey(), param.getValue());
            }
            synthesizer.initTts(config.getTtsMode());
        }
        synthesizer.speak(text);
    }

    private void play(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        stop();
        // prepareAsync returns at once; the prepared listener starts playback when the source is
        // ready.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        // Completion and error both release the player; the error listener returns true so the
        // completion listener is not called as well.
        mediaPlayer.setOnCompletionListener(player -> stopAudio());
        mediaPlayer.setOnErrorListener((player, what, extra) -> {
            stopAudio();
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot play " + url, e);
            stopAudio();
        }
    }

    private void stop() {
        if (synthesizer != null) {
            synthesizer.stop();
        }
        stopAudio();
    }

    private void stopAudio() {
        if (mediaPlayer != null) {
            // The field is cleared after release so later stop calls skip it and a released player
            // is never reused.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The synthesizer's callbacks only log the utterance id.
     */
    @Override
    public void onSpeechStart(String utteranceId) {
        Log.d(TAG, "speaking " + utteranceId);
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        Log.d(TAG, "spoken " + utteranceId);
    }
}
