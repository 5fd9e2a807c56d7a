// Stand-in for the Baidu location and map search SDK, which is not served here: only the members this app calls.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * The place search. The map search service can't be reached here, so every nearby search
 * answers, on the main thread, that no place was found.
 */
public class PoiSearch {

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.location == null) return false;
        final OnGetPoiSearchResultListener l = listener;
        main.post(() -> {
            if (l == null) return;
            PoiResult result = new PoiResult();
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            l.onGetPoiResult(result);
        });
        return true;
    }
}
