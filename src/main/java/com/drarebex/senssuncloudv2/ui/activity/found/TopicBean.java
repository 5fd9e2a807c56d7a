/*
 * Holds only an id and a display name, with no setters.
 */
package com.drarebex.senssuncloudv2.ui.activity.found;

/**
 * A community topic category.
 */
public class TopicBean {
    private String classifyId;
    private String name;

    public String getClassifyId() {
        return classifyId;
    }

    public String getName() {
        return name;
    }
}
