/*
 * Serializable holder for six member message and visibility settings, each stored as a String with
 * a plain getter and setter. Unlike FleetProfileInfo, the fields start with non-empty defaults:
 * hiddeMessage is "0" and the other five are "1", so an instance that is never changed already
 * carries those values.
 */
package cn.melsavan.icfw.domain.request;

import java.io.Serializable;

public class MemberProfileInfo implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * Setters accept any string, including null, and do not check that the value is "0" or "1".
     */
    private String hiddeMessage     	= "0";
    private String newMessageAlert      = "1";
    private String verification      	= "1";
    private String showMyBaseInfo      	= "1";
    private String showMyLinkInfo      	= "1";
    private String sendMessageToMe    	= "1";
    public String getHiddeMessage() {
        return hiddeMessage;
    }
    public void setHiddeMessage(String hiddeMessage) {
        this.hiddeMessage = hiddeMessage;
    }
    public String getVerification() {
        return verification;
    }
    public void setVerification(String verification) {
        this.verification = verification;
    }
    public String getShowMyBaseInfo() {
        return showMyBaseInfo;
    }
    public void setShowMyBaseInfo(String showMyBaseInfo) {
        this.showMyBaseInfo = showMyBaseInfo;
    }
    public String getShowMyLinkInfo() {
        return showMyLinkInfo;
    }
    public void setShowMyLinkInfo(String showMyLinkInfo) {
        this.showMyLinkInfo = showMyLinkInfo;
    }
    public String getSendMessageToMe() {
        return sendMessageToMe;
    }
    public void setSendMessageToMe(String sendMessageToMe) {
        this.sendMessageToMe = sendMessageToMe;
    }
    public String getNewMessageAlert() {
        return newMessageAlert;
    }
    public void setNewMessageAlert(String newMessageAlert) {
        this.newMessageAlert = newMessageAlert;
    }


}
