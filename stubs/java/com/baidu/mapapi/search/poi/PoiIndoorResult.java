// Stand-in for the Baidu location and map search SDK, which is not served here: only the members this app calls.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
