/*
 * Request carrying user advice as contact, complaint and content strings, each set through a
 * setter-only field, with the method name fixed to AddAdvice at construction.
 */
package cn.melsavan.icfw.domain.request;

public class AddAdviceRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String contact;
    private String complaint;
    private String content;

    public AddAdviceRequest() {
        setMethodName("AddAdvice");
    }


    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
