// Stand-in for the Baidu TTS SDK: the listener type a TTS setup carries (the project speaks nothing, so no callback is declared).
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {
}
