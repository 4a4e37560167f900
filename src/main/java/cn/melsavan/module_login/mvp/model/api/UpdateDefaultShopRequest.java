/*
 * Request body for switching the current shop. shopId is set through a setter inherited from
 * BaseUpdateInfo.
 */
package cn.melsavan.module_login.mvp.model.api;

import http.BaseUpdateInfo;

public class UpdateDefaultShopRequest extends BaseUpdateInfo {
    private String qrCodeText;

    public void setQrCodeText(String qrCodeText) {
        this.qrCodeText = qrCodeText;
    }

}
