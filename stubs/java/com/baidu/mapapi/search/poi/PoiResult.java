// Stand-in for the Baidu location and map search SDK, which is not served here: only the members this app calls.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/** The places a search found: none here, as no search service can be reached. */
public class PoiResult extends SearchResult {

    public List<PoiInfo> getAllPoi() {
        return null;
    }
}
