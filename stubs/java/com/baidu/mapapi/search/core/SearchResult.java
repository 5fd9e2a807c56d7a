// Stand-in for the Baidu location and map search SDK, which is not served here: only the members this app calls.
package com.baidu.mapapi.search.core;

/** The outcome of a search. */
public class SearchResult {

    public enum ERRORNO {NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR}

    public ERRORNO error = ERRORNO.NO_ERROR;
}
