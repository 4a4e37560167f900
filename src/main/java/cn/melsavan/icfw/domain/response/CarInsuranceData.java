/*
 * Insurance details for a car. They can be stored by Realm, because the class carries @RealmClass
 * and implements RealmModel, and they can also be passed around as a Serializable object.
 */
package cn.melsavan.icfw.domain.response;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@RealmClass
public class CarInsuranceData implements RealmModel, Serializable {

    private static final long serialVersionUID = 1L;

    private String insuranceCompany;
    private String policyEffectiveDate;
    private String policyExpiryDate;

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public String getPolicyEffectiveDate() {
        return policyEffectiveDate;
    }

    public void setPolicyEffectiveDate(String policyEffectiveDate) {
        this.policyEffectiveDate = policyEffectiveDate;
    }

    /**
     * The expiry date has no setter, unlike the company and effective date, so callers can only
     * read it.
     */
    public String getPolicyExpiryDate() {
        return policyExpiryDate;
    }
}
