// Stand-in for the Baidu map SDK: the answer to a forward geocode (this stand-in does not send it).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
