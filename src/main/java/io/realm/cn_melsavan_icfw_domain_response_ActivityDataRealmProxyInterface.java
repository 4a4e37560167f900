/*
 * Accessor pairs for a stored activity record, with every field a String. It holds title, summary,
 * desc and content text, cover and path, an address, begin, end and publish dates, state, shape,
 * type and attendCount. MessageData reaches it through its activity accessor.
 */
package io.realm;

public interface cn_melsavan_icfw_domain_response_ActivityDataRealmProxyInterface {
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$path();
    public void realmSet$path(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public String realmGet$desc();
    public void realmSet$desc(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$beginDate();
    public void realmSet$beginDate(String value);
    public String realmGet$endDate();
    public void realmSet$endDate(String value);
    public String realmGet$publishDate();
    public void realmSet$publishDate(String value);
    public String realmGet$cover();
    public void realmSet$cover(String value);
    public String realmGet$state();
    public void realmSet$state(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$summary();
    public void realmSet$summary(String value);
    public String realmGet$shape();
    public void realmSet$shape(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    /**
     * attendCount is text, so a count shown or compared numerically must be parsed first; begin
     * and end dates likewise need parsing before they can be ordered.
     */
    public String realmGet$attendCount();
    public void realmSet$attendCount(String value);
}
