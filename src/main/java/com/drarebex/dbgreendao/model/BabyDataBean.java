/*
 * Plain serializable holder for one weighing, filled through setters and read back through
 * getters; it converts nothing, so units and formats rest with the callers.
 */
package com.drarebex.dbgreendao.model;

import java.io.Serializable;

/**
 * One baby weighing kept on this phone: the weight in kg as text and its times in ms.
 */
public class BabyDataBean implements Serializable {

    static final long serialVersionUID = 42L;

    /**
     * Boxed so it can be null before the row is saved.
     */
    private Long id;
    /**
     * The three times are primitive longs and read 0 until set.
     */
    private long createTime;
    private long measureTime;
    private long recordDate;
    /**
     * Kept as text, so parsing and rounding fall to whoever reads it.
     */
    private String value;

    public BabyDataBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    public long getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(long recordDate) {
        this.recordDate = recordDate;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
