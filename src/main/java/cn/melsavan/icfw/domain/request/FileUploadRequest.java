/*
 * Request carrying file content with its type and extension under the method name FileUpload; data
 * is a String, so any file bytes have to be turned into text before setData is called.
 */
package cn.melsavan.icfw.domain.request;

public class FileUploadRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String type;
    private String extension;
    private String data;

    public FileUploadRequest() {
        setMethodName("FileUpload");
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setData(String data) {
        this.data = data;
    }

}
