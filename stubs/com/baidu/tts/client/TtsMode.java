// Stand-in for the Baidu TTS SDK: whether speech is made online or mixed with offline models.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, MIX
}
