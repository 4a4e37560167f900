// Stand-in for the Baidu map SDK: the newer form of a POI detail answer (this stand-in does not send it).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
