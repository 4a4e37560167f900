// Stand-in for the Baidu map SDK: receives the answers of a PoiSearch.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    /** Not called by this stand-in. */
    default void onGetPoiDetailResult(PoiDetailSearchResult result) {
    }

    /** Not called by this stand-in. */
    default void onGetPoiDetailSearchResult(PoiDetailSearchResult result) {
    }

    /** Not called by this stand-in. */
    default void onGetPoiIndoorResult(PoiIndoorResult result) {
    }
}
