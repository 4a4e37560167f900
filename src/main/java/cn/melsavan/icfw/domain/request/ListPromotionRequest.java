/*
 * Request for method name "ListPromotion" with a single type string.
 */
package cn.melsavan.icfw.domain.request;

public class ListPromotionRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public ListPromotionRequest() {
        setMethodName("ListPromotion");
    }

    /**
     * Shared static string values that callers can pass to setType; type itself has no default and
     * stays null until set.
     */
    public static   String   ProductType="2";
    public static   String   RedPacket="0";
    public static   String   Coupon="1";

    private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
