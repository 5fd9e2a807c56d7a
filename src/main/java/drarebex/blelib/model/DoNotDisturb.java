/*
 * Holds the band's quiet-hours window as a plain bean. Its no-argument constructor and setters let
 * a JSON mapper rebuild it, and a fresh instance holds the defaults below.
 */
package drarebex.blelib.model;

/**
 * The band's quiet hours. Stored as JSON, so it keeps a bean's shape.
 */
public class DoNotDisturb {
    /**
     * The default window runs from 22:00 to 07:00, so the end falls before the start and the
     * window crosses midnight.
     */
    private int startHour = 22;
    private int startMinute = 0;
    private int endHour = 7;
    private int endMinute = 0;
    /**
     * Off by default, so a new instance describes the window without switching it on.
     */
    private boolean open;

    public DoNotDisturb() {
    }

    public DoNotDisturb(int startHour, int startMinute, int endHour, int endMinute, boolean open) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.open = open;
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

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
