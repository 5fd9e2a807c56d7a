/*
 * Holds the band's distance unit and clock mode as two integers. It is immutable.
 */
package drarebex.blelib.model;

/**
 * Band display units: the distance unit (0 metric) and the clock (0 is 24-hour, 1 is 12-hour).
 */
public class Unit {
    /**
     * 0 is metric.
     */
    private final int unit;
    private final int timeMode;

    public Unit(int unit, int timeMode) {
        this.unit = unit;
        this.timeMode = timeMode;
    }

    public int getUnit() {
        return unit;
    }

    public int getTimeMode() {
        return timeMode;
    }
}
