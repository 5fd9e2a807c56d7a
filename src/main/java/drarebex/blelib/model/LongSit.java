/*
 * Holds the band's sedentary reminder as a plain bean. Its no-argument constructor and setters let
 * a JSON mapper rebuild it, and a fresh instance holds the defaults below.
 */
package drarebex.blelib.model;

/**
 * The band's sedentary reminder: a daily window, the minutes of sitting before it buzzes, and the
 * days as a bit string. Stored as JSON, so it keeps a bean's shape.
 */
public class LongSit {
    /**
     * The default window runs from 08:00 to 18:30.
     */
    private int startHour = 8;
    private int startMinute = 0;
    private int endHour = 18;
    private int endMinute = 30;
    /**
     * Minutes of sitting before the reminder, 60 by default.
     */
    private int interval = 60;
    /**
     * Eight characters of '0' or '1'. HexUtil.binaryToAlgorism turns this default into 254, the
     * single byte a band command can carry. Any character other than 0 or 1 makes that parse throw
     * NumberFormatException.
     */
    private String repeat = "11111110";

    public LongSit() {
    }

    public LongSit(int startHour, int startMinute, int endHour, int endMinute, int interval, String repeat) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.interval = interval;
        this.repeat = repeat;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }
}
