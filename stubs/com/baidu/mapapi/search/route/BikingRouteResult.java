// Stand-in for the Baidu map SDK: the answer to a biking route search (this stand-in only plans driving routes, so it is never sent).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
