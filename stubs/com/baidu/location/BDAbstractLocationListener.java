// Stand-in for the Baidu location SDK: base class for receiving location fixes from a LocationClient.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {

    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
