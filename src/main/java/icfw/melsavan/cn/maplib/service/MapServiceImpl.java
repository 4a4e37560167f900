/*
 * Answers the shared MapService interface with location text read through LocationDataHelper, and
 * is registered with ARouter under the map service path.
 */
package icfw.melsavan.cn.maplib.service;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;

import com.melsavan.commonservice.map.service.MapService;

import icfw.melsavan.cn.maplib.location.sp.LocationDataHelper;

@Route(path = "/map/service/MapService")
public class MapServiceImpl implements MapService {

    /**
     * Set by init and passed to every LocationDataHelper call, so init must run before getAddress
     * or getProvince.
     */
    Context mContext;

    @Override
    public void init(Context context) {
        this.mContext = context;
    }


    @Override
    public String getAddress() {
        // Joins province, city and district with no separator.
        return LocationDataHelper.getCurrentProvince(mContext) + LocationDataHelper.getCurrentCity(mContext) + LocationDataHelper.getCurrentDistrict(mContext);
    }

    @Override
    public String getProvince() {
        return LocationDataHelper.getCurrentProvince(mContext);
    }

}
