/*
 * Collects a refusal: the rescue id, the worker id, remarks and a reason, all written through
 * setters and carried together as one Serializable object with no getters.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class MemberServiceRefuseData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String resuceId;
    private String workerId;
    private String remarks;
    private String reason;

    public void setResuceId(String resuceId) {
        this.resuceId = resuceId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
