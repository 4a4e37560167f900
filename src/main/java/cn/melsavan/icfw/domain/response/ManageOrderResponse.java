/*
 * Response that sums up a member's account counters: unpaid, unreceived and uncommented orders,
 * refunds, cart items, favourites, balance, bean, coupons, the monthly amount, real-name
 * authentication and an adviser id. Each counter is a string that defaults to "0", so a field the
 * sender omits reads as zero rather than null. Parse the values before doing arithmetic.
 */
package cn.melsavan.icfw.domain.response;

public class ManageOrderResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	/**
	 * 待付款数
	 */
	private String unPay = "0";

	/**
	 * 待收货数
	 */
	private String unReceive = "0";

	/**
	 * 待评论数
	 */
	private String unComment = "0";

	/**
	 * 退款
	 */
	private String refund = "0";

	/**
	 * 购物车
	 */
	private String cartItem = "0";

	/**
	 * 收藏
	 */
	private String favourite = "0";

	/**
	 * 积分
	 */
	private String balance = "0";

	/**
	 * 益币
	 */
	private String bean = "0";

	/**
	 * 抵用券
	 */
	private String coupon = "0";

	/**
	 * 月余额
	 */
	private String monthAmount = "0";

	/**
	 * 是否实名认证1已认证0未认证
	 */
	private String isAuthentication = "0";
	
	/**
	 * 顾问id
	 */
	private String adviserID = "";

	public String getUnPay() {
		return unPay;
	}

	public void setUnPay(String unPay) {
		this.unPay = unPay;
	}

	public String getUnReceive() {
		return unReceive;
	}

	public void setUnReceive(String unReceive) {
		this.unReceive = unReceive;
	}

	public String getUnComment() {
		return unComment;
	}

	public void setUnComment(String unComment) {
		this.unComment = unComment;
	}

	public String getRefund() {
		return refund;
	}

	public void setRefund(String refund) {
		this.refund = refund;
	}

	public String getCartItem() {
		return cartItem;
	}

	public void setCartItem(String cartItem) {
		this.cartItem = cartItem;
	}

	public String getFavourite() {
		return favourite;
	}

	public void setFavourite(String favourite) {
		this.favourite = favourite;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getBean() {
		return bean;
	}

	public void setBean(String bean) {
		this.bean = bean;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getMonthAmount() {
		return monthAmount;
	}

	public void setMonthAmount(String monthAmount) {
		this.monthAmount = monthAmount;
	}

	public String getIsAuthentication() {
		return isAuthentication;
	}

	/**
	 * The field's convention is "1" for authenticated and "0" for not; the default "0" means not
	 * authenticated, and other values are not rejected.
	 */
	public void setIsAuthentication(String isAuthentication) {
		this.isAuthentication = isAuthentication;
	}

	/**
	 * Unlike the counters it defaults to an empty string, so test for emptiness, not "0", to
	 * detect a missing adviser.
	 */
	public String getAdviserID() {
		return adviserID;
	}

	public void setAdviserID(String adviserID) {
		this.adviserID = adviserID;
	}
}
