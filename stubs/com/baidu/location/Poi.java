// Stand-in for the Baidu location SDK: a point of interest near a fix (this stand-in reports none).
package com.baidu.location;

public final class Poi {

    private final String name;

    public Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
