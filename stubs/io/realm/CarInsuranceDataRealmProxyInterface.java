// Stand-in for the older-named accessor interface that CarInsuranceDataRealmProxy implements; same accessors as the current one.
package io.realm;

public interface CarInsuranceDataRealmProxyInterface extends cn_melsavan_icfw_domain_response_CarInsuranceDataRealmProxyInterface {
}
