/*
 * Accepts only code 100 as success. When the parent handles abnormal JSON, this class maps that
 * JSON's resultCode text onto 100 or -1.
 */
package cn.melsavan.icfw.car_module.mvp.model.apiResult;

import com.melsavan.frame.http.model.ApiResult;

import org.json.JSONException;
import org.json.JSONObject;

public class DemarcatedApiResult<T> extends ApiResult<T> {

    @Override
    public boolean isOk() {
        if (getCode() == 100)
            return true;
        else
            return false;
    }

    @Override
    public void jsonAbnormal(JSONObject obj) {
        super.jsonAbnormal(obj);
        try {
            // The comparison ignores case, so "success" also gives 100 and any other text gives
            // -1. If the key is missing, getString throws and the code is left unset here.
            if (obj.getString("resultCode").toUpperCase().equals("SUCCESS")) {
                setCode(100);
                setMsg(obj.getString("resultCode"));
            } else {
                setCode(-1);
                setMsg(obj.getString("resultCode"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
