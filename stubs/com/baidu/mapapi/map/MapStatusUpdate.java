// Stand-in for the Baidu map SDK: a change to apply to a map's status.
package com.baidu.mapapi.map;

public abstract class MapStatusUpdate {

    /** The status the map takes when this update is applied to current on a view of the given size. */
    abstract MapStatus apply(MapStatus current, int width, int height);
}
