package cn.melsavan.icfw.btTerminal.terminal;

import io.realm.RealmObject;

/**
 * A log line the Bluetooth terminal sent (message 0x0F32), with the time it arrived. Stored in
 * Realm, so it keeps a no-argument constructor and has no primary key.
 */
public class BLELog extends RealmObject {
    private String log;
    private String time;

    public BLELog() {
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
