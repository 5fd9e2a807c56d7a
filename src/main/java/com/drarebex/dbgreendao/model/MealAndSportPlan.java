/*
 * Row bean for one planned food or exercise, mostly read and written through public fields rather
 * than accessors; copyData duplicates an entry without its id. itemType takes one of the three
 * constants, and every other value is plain text or a time in ms stored as given.
 */
package com.drarebex.dbgreendao.model;

/**
 * One food or exercise entered into the host user's plan on a day (date "yyyy-MM-dd", timeStamp
 * in ms), with the plan's span (startTime..endTime) and the amounts as text: count in g or min,
 * kcal, and carbohydrate, fat and protein in g with their shares.
 */
public class MealAndSportPlan {

    /** itemType: a main meal, an exercise, or another meal (snacks). A plan is opened only once it
     *  holds an item of type 4 (PlanInfoActivity), the exercise. */
    public static final int MEALS = 1;
    /**
     * The codes are 1, 4 and 3, not consecutive, so compare itemType with the constants rather
     * than with ranges or ordinals.
     */
    public static final int SPORT = 4;
    public static final int OTHER = 3;

    /**
     * The only private field: null marks an entry not yet saved, which copyData relies on.
     */
    private Long id;
    /**
     * Public and mutable: callers write these directly, so no setter validates them.
     */
    public String userId;
    public int itemType;
    public String itemId;
    public String itemName;
    public String classifyName;
    public String date;
    public long timeStamp;
    public long startTime;
    public long endTime;
    public String count;
    public String kcal;
    public String carbohydrate;
    public String fat;
    public String protein;
    public String carbohydratePercent;
    public String fatPercent;
    public String proteinPercent;
    public String startWeight;
    public String startWeightTarget;
    public String infoId;

    public MealAndSportPlan() {
    }

    /** A copy with every value but the row id, so that saving it adds a new row. */
    public static MealAndSportPlan copyData(MealAndSportPlan m) {
        // Every field is copied by reference, and the Strings are immutable, so later edits to one
        // object never show in the other. A null argument throws NullPointerException on the first
        // read.
        MealAndSportPlan c = new MealAndSportPlan();
        c.userId = m.userId;
        c.itemType = m.itemType;
        c.itemId = m.itemId;
        c.itemName = m.itemName;
        c.classifyName = m.classifyName;
        c.date = m.date;
        c.timeStamp = m.timeStamp;
        c.startTime = m.startTime;
        c.endTime = m.endTime;
        c.count = m.count;
        c.kcal = m.kcal;
        c.carbohydrate = m.carbohydrate;
        c.fat = m.fat;
        c.protein = m.protein;
        c.carbohydratePercent = m.carbohydratePercent;
        c.fatPercent = m.fatPercent;
        c.proteinPercent = m.proteinPercent;
        c.startWeight = m.startWeight;
        c.startWeightTarget = m.startWeightTarget;
        c.infoId = m.infoId;
        return c;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
