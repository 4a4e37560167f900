// Stand-in for the Baidu map SDK: a point of interest of the base map (this stand-in draws no base map, so none is ever tapped).
package com.baidu.mapapi.map;

public final class MapPoi {
}
