// Stand-in for the Baidu TTS SDK: what the synthesizer tells the app about each speech (by utterance id).
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {
    void onSpeechStart(String utteranceId);

    void onSpeechFinish(String utteranceId);
}
