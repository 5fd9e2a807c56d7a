/*
 * Serializable alarm settings for one band slot; YCProtocolUtils.setAlarm reads id, state, time
 * and repeat, while name is only stored and has no getter.
 */
package drarebex.blelib.model;

import java.io.Serializable;

/**
 * A band alarm: slot 0..7, time "HH:mm", repeat as a string of day bits such as "11111110", and
 * its state (0 off, 1 on).
 */
public class Alarm implements Serializable {
    /**
     * No setter, so the slot is fixed once the object is built.
     */
    private int alarmId;
    private String name;
    private String time;
    private String repeat;
    private int state;

    /**
     * Leaves time and repeat null; setAlarm then fails on time.split until setTime is called.
     */
    public Alarm() {
    }

    public Alarm(int alarmId, String name, String time, String repeat, int state) {
        this.alarmId = alarmId;
        this.name = name;
        this.time = time;
        this.repeat = repeat;
        this.state = state;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
