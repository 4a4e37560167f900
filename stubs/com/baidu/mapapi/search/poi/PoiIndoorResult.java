// Stand-in for the Baidu map SDK: the answer to an indoor POI search (this stand-in does not send it).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
