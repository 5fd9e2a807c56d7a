/*
 * Holds one stretch within a Sleep, such as a run of deep sleep, with its start time, kind and
 * length. It keeps a bean's shape.
 */
package drarebex.blelib.model;

/**
 * One stretch of a night: its date "yyyyMMddHHmm", its kind (18 awake, 19 deep, 20 light) and its
 * length in minutes (the offset).
 */
public class SleepItem {
    private String date;
    private int type;
    /**
     * The stretch's length in minutes, despite the field's name.
     */
    private int offset;

    public SleepItem() {
    }

    /**
     * The minutes argument is stored as offset.
     */
    public SleepItem(String date, int type, int minutes) {
        this.date = date;
        this.type = type;
        this.offset = minutes;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
