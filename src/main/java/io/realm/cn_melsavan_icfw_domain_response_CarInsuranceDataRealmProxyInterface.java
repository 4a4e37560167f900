/*
 * Accessor pairs for a stored car insurance record tied to a car by carId, with all fields as
 * Strings. It holds the policy number, effective and expiry dates, insurer, details and
 * description, and the claim contact and customer service phone numbers.
 */
package io.realm;

public interface cn_melsavan_icfw_domain_response_CarInsuranceDataRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$carId();
    public void realmSet$carId(String value);
    public String realmGet$insurancePolicyNumber();
    public void realmSet$insurancePolicyNumber(String value);
    public String realmGet$policyEffectiveDate();
    public void realmSet$policyEffectiveDate(String value);
    /**
     * Both policy dates are text, so checking whether a policy is in force means parsing them and
     * comparing the result with the current date.
     */
    public String realmGet$policyExpiryDate();
    public void realmSet$policyExpiryDate(String value);
    public String realmGet$insuranceCompany();
    public void realmSet$insuranceCompany(String value);
    public String realmGet$insuranceDetails();
    public void realmSet$insuranceDetails(String value);
    public String realmGet$claimMemberName();
    public void realmSet$claimMemberName(String value);
    public String realmGet$claimMemberPhone();
    public void realmSet$claimMemberPhone(String value);
    public String realmGet$customerServicePhone();
    public void realmSet$customerServicePhone(String value);
    public String realmGet$policyDescription();
    public void realmSet$policyDescription(String value);
}
