/*
 * Carries file data, an extension and a type for the call named FileUpload, which the constructor
 * sets. data is a string, so image bytes have to arrive as text, such as the Base64 that
 * Constant.bitmapToBase64 produces.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class FileUploadRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String data;
    private String extension;
    private String type;

    public FileUploadRequest() {
        setMethodName("FileUpload");
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setType(String type) {
        this.type = type;
    }
}
