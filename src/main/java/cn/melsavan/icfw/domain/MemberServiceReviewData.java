/*
 * Holds a review of a rescue service: the rescue id, a content text and four scores for
 * satisfaction, speed, service and skill. The scores are Strings, so any averaging or range check
 * means parsing them first, and the rescue id can be set but not read back here.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class MemberServiceReviewData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String resuceId;
    private String content;
    private String satisfactionScore;
    private String speedScore;
    private String serviceScore;
    private String skillScore;

    public void setResuceId(String resuceId) {
        this.resuceId = resuceId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSatisfactionScore() {
        return satisfactionScore;
    }

    /**
     * Any String is accepted; the class does no range or format check on the score.
     */
    public void setSatisfactionScore(String satisfactionScore) {
        this.satisfactionScore = satisfactionScore;
    }

    public String getSpeedScore() {
        return speedScore;
    }

    public void setSpeedScore(String speedScore) {
        this.speedScore = speedScore;
    }

    public String getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(String serviceScore) {
        this.serviceScore = serviceScore;
    }

    public String getSkillScore() {
        return skillScore;
    }

    public void setSkillScore(String skillScore) {
        this.skillScore = skillScore;
    }
}
