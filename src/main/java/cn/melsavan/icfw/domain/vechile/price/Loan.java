/*
 * Computes a car loan from the bare price: a down payment as a fraction of the price, an equal
 * monthly instalment on the rest, and the total interest over the term. The yearly rate defaults
 * to 0.0485 and becomes a monthly rate by dividing by 12. Each result is 0 for a non-positive
 * price and drops fractions.
 */
package cn.melsavan.icfw.domain.vechile.price;

import java.math.BigDecimal;

public class Loan {
	// 裸车价
	private int price;
	// 首付百分比
	private double downPaymentPresent = 0.3;
	// 贷款年数
	private double loansLength = 3;
	// 基准利率
	private double yearRate = 0.0485;

	public Loan(int price, double downPaymentPresent, double loansLength) {
		this.price = price;
		this.downPaymentPresent = downPaymentPresent;
		this.loansLength = loansLength;
	}

	public Loan(int price) {
		this(price, 0.3, 3);
	}

	// 裸车价
	public void setBarePrice(int price) {
		this.price = price;
	}

	public int getBarePrice() {
		return price;
	}

	// 首付
	public int getDownPayment() {
		if (price <= 0)
			return 0;
		// The cast truncates. Example: 200000 at 0.3 gives 60000.
		int downPayment = (int) (price * downPaymentPresent);
		return downPayment;
	}

	public double getYearRate() {
		return yearRate;
	}

	public void setYearRate(double yearRate) {
		this.yearRate = yearRate;
	}

	public double getDownPaymentPresent() {
		return downPaymentPresent;
	}

	public void setDownPaymentPresent(double downPaymentPresent) {
		this.downPaymentPresent = downPaymentPresent;
	}

	public double getLoansLength() {
		return loansLength;
	}

	public void setLoansLength(double loansLength) {
		this.loansLength = loansLength;
	}

	// 每月还款数
	public int getPerMonthpayment() {
		if (price <= 0)
			return 0;

		double principal = price - getDownPayment();
		double monthRate = resMonthRate(yearRate);
		// Uses the equal-instalment formula P r (1+r)^N / ((1+r)^N - 1) with N = 12 * loansLength
		// months. Example: 200000 with defaults lends 140000 at about 0.0040417 a month over 36
		// months, which comes to about 4186 a month.
		double monthPayment = principal * monthRate * Math.pow(1 + monthRate, 12 * loansLength)
				/ (Math.pow(1 + monthRate, 12 * loansLength) - 1);
		monthPayment = new BigDecimal(monthPayment).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		return (int)monthPayment;

	}

	// 总利息
	public int getAllInterest() {
		if (price <= 0)
			return 0;

		double principal = price - getDownPayment();
		double monthRate = resMonthRate(yearRate);
		// Before each month's interest is taken, remaining drops by the previous month's principal
		// share, so month 1 charges interest on the full principal.
		double remaining = principal;
		double lastPrincipalPaid = 0;
		double totalInterest = 0;

		// This sums each month's interest on the remaining principal. principalPaid is month n's principal
		// share. The example above totals about 10715.
		for (int n = 1; n < 12 * loansLength + 1; n++) {
			// 剩余本金扣除上月所还本金
			remaining -= lastPrincipalPaid;
			double monthInterest = remaining * monthRate;

			double principalPaid = principal * monthRate * Math.pow((1 + monthRate), (n - 1))
					/ (Math.pow((1 + monthRate), 12 * loansLength) - 1);

			lastPrincipalPaid = principalPaid;
			totalInterest += monthInterest;

		}
		return (int)totalInterest;

	}

	// 月利率
	static public double resMonthRate(double rate) {
		return rate / 12;
	}

}
