// Stand-in for the Baidu location and map search SDK, which is not served here: only the members this app calls.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

/** What a nearby search looks for: a keyword within a radius (m) of a point. */
public class PoiNearbySearchOption {

    String keyword;
    LatLng location;
    int radius;
    int pageNum;
    PoiSortType sortType = PoiSortType.comprehensive;

    public PoiNearbySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiNearbySearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public PoiNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    public PoiNearbySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public PoiNearbySearchOption sortType(PoiSortType sortType) {
        this.sortType = sortType;
        return this;
    }
}
