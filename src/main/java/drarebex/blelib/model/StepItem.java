/*
 * Holds one record of a day's steps with its calories, distance and active minutes. It is
 * immutable.
 */
package drarebex.blelib.model;

/**
 * One record of a day's steps.
 */
public class StepItem {
    private final String date;
    private final int step;
    private final int calories;
    private final int distance;
    /**
     * The minutes of activity this record covers.
     */
    private final int minutes;

    public StepItem(String date, int step, int calories, int distance, int minutes) {
        this.date = date;
        this.step = step;
        this.calories = calories;
        this.distance = distance;
        this.minutes = minutes;
    }

    public String getDate() {
        return date;
    }

    public int getStep() {
        return step;
    }

    public int getCalories() {
        return calories;
    }

    public int getDistance() {
        return distance;
    }

    public int getMinutes() {
        return minutes;
    }
}
