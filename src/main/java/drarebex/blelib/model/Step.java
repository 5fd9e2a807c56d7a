/*
 * Holds one day of steps summed from the band store, with the day's per-record StepItem entries.
 * It is immutable.
 */
package drarebex.blelib.model;

import java.util.List;

/**
 * A day's steps from the band store, with its 10-minute items.
 */
public class Step {
    private final int year;
    private final int month;
    private final int day;
    /**
     * Sum of the items' steps for the day.
     */
    private final int totalStep;
    private final int totalMinutes;
    private final int calories;
    private final int distance;
    /**
     * The StepItem records that make up the day, in the order the store supplied them.
     */
    private final List<StepItem> items;

    public Step(int year, int month, int day, int totalStep, int totalMinutes, int calories, int distance,
                List<StepItem> items) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.totalStep = totalStep;
        this.totalMinutes = totalMinutes;
        this.calories = calories;
        this.distance = distance;
        this.items = items;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getTotalStep() {
        return totalStep;
    }

    public int getCalories() {
        return calories;
    }

    public int getDistance() {
        return distance;
    }

    public List<StepItem> getItems() {
        return items;
    }
}
