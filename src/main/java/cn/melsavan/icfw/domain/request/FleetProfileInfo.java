/*
 * Serializable holder for seven fleet profile settings, each stored as a String with a plain
 * getter and setter. Every field starts as an empty string rather than null, so a new instance
 * returns "" for any setting that has never been set. Setters store the argument exactly as given,
 * so passing null replaces the empty default with null, and no value is checked.
 */
package cn.melsavan.icfw.domain.request;

import java.io.Serializable;

public class FleetProfileInfo implements Serializable{

    /**
     * Fixed serialization version id; changing it stops instances serialized under the old id from
     * being read back.
     */
    private static final long serialVersionUID = 1L;
    private String messageHide     		= "";
    private String verification      	= "";
    private String shareLocation     	= "";
    private String carSituation      	= "";
    private String viewBaseProfile    	= "";
    private String viewContact      	= "";
    private String allowMessageMe      	= "";
    public String getMessageHide() {
        return messageHide;
    }
    public void setMessageHide(String messageHide) {
        this.messageHide = messageHide;
    }
    public String getVerification() {
        return verification;
    }
    public void setVerification(String verification) {
        this.verification = verification;
    }
    public String getShareLocation() {
        return shareLocation;
    }
    public void setShareLocation(String shareLocation) {
        this.shareLocation = shareLocation;
    }
    public String getCarSituation() {
        return carSituation;
    }
    public void setCarSituation(String carSituation) {
        this.carSituation = carSituation;
    }
    public String getViewBaseProfile() {
        return viewBaseProfile;
    }
    public void setViewBaseProfile(String viewBaseProfile) {
        this.viewBaseProfile = viewBaseProfile;
    }
    public String getViewContact() {
        return viewContact;
    }
    public void setViewContact(String viewContact) {
        this.viewContact = viewContact;
    }
    public String getAllowMessageMe() {
        return allowMessageMe;
    }
    public void setAllowMessageMe(String allowMessageMe) {
        this.allowMessageMe = allowMessageMe;
    }


}
