// Stand-in for the Baidu location and map search SDK, which is not served here: only the members this app calls.
package com.baidu.location;

/** A place near a fix. */
public class Poi {

    private final String name;

    public Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
