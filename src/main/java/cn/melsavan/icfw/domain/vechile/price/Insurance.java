/*
 * Estimates the costs of buying a car from its bare price: compulsory insurance, nine optional
 * commercial insurance items, purchase tax, vehicle and vessel tax and a licence fee. The
 * constructors store the price, size, plate locality, base fees and discount, turn the
 * displacement string into a band index and set the scratch tier; each getter then computes its
 * figure on demand from those fields. Every getter returns 0 when the bare price is not positive,
 * and each commercial item also returns 0 when its flag in selected_img is false. getSDEW and
 * getUnanswerableInsurance reuse the liability and damage results, and two totals add the items
 * up.
 */
package cn.melsavan.icfw.domain.vechile.price;

import java.io.Serializable;
import java.math.BigDecimal;

public class Insurance implements Serializable {
	private static final long serialVersionUID = 1L;
	// 车船使用税的设置数组
		private static final int[] vehicleTaxArray = new int[] { 300, 420, 480, 900,
				1920, 3480, 5280 };
		// 划痕险 付费数组 小车
		private static final int[] vehicleScratchArraySmall = new int[] { 400, 570, 760,
				1140 };
		// 划痕险 付费数组 中车
		private static final int[] vehicleScratchArrayMiddle = new int[] { 585, 900,
				1170, 1780 };
		// 划痕险 付费数组 大车
		private static final int[] vehicleScratchArrayBig = new int[] { 850, 1100, 1500,
				2250 };
		
		/**
		 * Default base fees that the shorter constructors pass on for damage and robbery
		 * insurance.
		 */
		private static final int damageInsuranceBasicConst = 459;
		private static final int robberyInsuranceBasicConst = 120;
		
		// 车价格
		private int car_price;
		// 车型标志 true 小车 false 大车
		public boolean isCompactCar = true;
		// 车牌所在地，true 本地 false 外地
		private boolean isLocal = true;
		// 排量类型
		public int displacementType = 0;
		// 排量值
		public double displacementVal = 0;
		// 三责险式
		public int liabilityInsuranceType = 2;
		// 新车货车类型 1 时费率为0.0015
		public int classInsuraceType = 1;
		// 划痕险档次
		public int scratchInsuranceType = 1;
		// 折扣
		private double discount;
		// 车损险基础费
		private int damageInsuranceBasic;
		// 盗抢险基础费
		private int robberyInsuranceBasic;
		// 车辆牌照费
		private int licencePrice;

		
		private LiabilityInsurance liabilityOffset;

		// 保险项勾选标识列表
		// 三责险，车损险，盗抢险，车介，自燃，SDEW险，不可抗力，人员责任，划痕，
		public boolean selected_img[] = { true, true, true, true, true, true,
				true, true, true };
		// 保险项状态列表
		public boolean selected_enable_status[] = { true, true, true, true, true, true,
				true, true, true };

		// 根据车价得到的划痕险档次下标
		private int scratchOffset;

		private enum LiabilityInsurance { // 三责险
			fiftyThousands, // 5w
			hundredThousand, // 10w
			twoHundredThousand, // 20w
			fiveHundredThousand, // 50w
			million; // 100w
		}

		/**
		 * Treats the car as compact with displacement "0", which gives band 0, and uses the
		 * default base fees and a discount factor of 1.
		 */
		public Insurance(int price, boolean isLocal) {
			this(price, true, "0", isLocal, damageInsuranceBasicConst, robberyInsuranceBasicConst, 1);
		}

		public Insurance(int price, boolean isCompactCar, String displacement,
				boolean isLocal) {
			this(price, isCompactCar, displacement, isLocal, damageInsuranceBasicConst, robberyInsuranceBasicConst, 1);
		}

		public Insurance(int price, boolean isCompactCar, String displacement,
				boolean isLocal, double discount) {
			this(price, isCompactCar, displacement, isLocal, damageInsuranceBasicConst, robberyInsuranceBasicConst, discount);
		}

		public Insurance(int price, boolean isCompactCar, String displacement,
				boolean isLocal, int damageInsuranceBasic,
				int robberyInsuranceBasic) {
			this(price, isCompactCar, displacement, isLocal, damageInsuranceBasic, robberyInsuranceBasic, 1);
		}
		
		/**
		 * Every other constructor delegates here. The discount multiplies only the commercial
		 * total, so 1 keeps the full amount and 0.9 takes off a tenth.
		 */
		public Insurance(int price, boolean isCompactCar, String displacement,
				boolean isLocal, int damageInsuranceBasic,
				int robberyInsuranceBasic, double discount) {
			
			this.car_price = price;
			this.isCompactCar = isCompactCar;
			this.isLocal = isLocal;
			this.damageInsuranceBasic = damageInsuranceBasic;
			this.robberyInsuranceBasic = robberyInsuranceBasic;
			this.discount = discount;
			// The licence fee is fixed at 500 and this class offers no setter for it.
			this.licencePrice = 500;
			
			// If parsing fails, displacementVal stays 0 and the type becomes 0. A null displacement
			// throws NullPointerException, which this catch does not handle.
			try {
				displacementVal = Double.parseDouble(displacement);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			// Must follow the parse because the band is derived from displacementVal once here;
			// changing displacementVal afterwards does not update displacementType.
			this.displacementType = getDisplacementType(displacementVal);

			// Sets scratchOffset from the constructor price only; setBarePrice does not redo this.
			setScratchOffsetByPrice(car_price);
		}

		// 根据排量值来获取排量的下标
		public int getDisplacementType(Double displacement) {
			// Bands are below 1.0 as 0, then inclusive upper bounds 1.6 as 1, 2.0 as 2, 2.5 as 3,
			// 3.0 as 4, 4.0 as 5, and above 4.0 as 6. Exactly 1.0 matches no branch and keeps 0.
			// Example: 1.8 gives 2.
			int displacementType = 0;
			// 排量小于等于1.0的车规定为0
			if (displacement < 1.0) {
				displacementType = 0;
			} else if (displacement > 1.0 && displacement <= 1.6) {
				displacementType = 1;
			} else if (displacement > 1.6 && displacement <= 2.0) {
				displacementType = 2;
			} else if (displacement > 2.0 && displacement <= 2.5) {
				displacementType = 3;
			} else if (displacement > 2.5 && displacement <= 3.0) {
				displacementType = 4;
			} else if (displacement > 3.0 && displacement <= 4.0) {
				displacementType = 5;
			} else if (displacement > 4.0) {
				displacementType = 6;
			}
			return displacementType;
		}

		// 裸车价
		public void setBarePrice(int price) {
			// Only the price changes; the displacement band and scratchOffset keep their
			// constructor values.
			this.car_price = price;
		}

		public int getBarePrice() {
			return car_price;
		}

		// 强制保险
		public int getCompulsoryInsurance() {
			if (car_price <= 0)
				return 0;
			// 车辆交强险 小车1100 大车 950
			return isCompactCar ? 1100 : 950;
		}

		// 设置三责险
		public void setLiabilityInsurance(int liab) {
			this.liabilityInsuranceType = liab;
		}

		// 三责险
		public int getLiabilityInsurance() {
			// Reads selected_img[0]. The premium is a fixed amount picked by
			// liabilityInsuranceType 0 to 4, so the default 2 gives 924, and any other type gives
			// 0.
			if (car_price <= 0)
				return 0;
			if (selected_img[0] == false)
				return 0;
			int cost = 0;
			switch (liabilityInsuranceType) {
			case 0:
				cost = 516;
				break;
			case 1:
				cost = 746;
				break;
			case 2:
				cost = 924;
				break;
			case 3:
				cost = 1252;
				break;
			case 4:
				cost = 1630;
				break;
			default:
				break;
			}
			return cost;
		}

		// ///////////////////////车辆损失险（适用于非营运车辆）
		public int getDamageInsurance() {
			if (car_price <= 0)
				return 0;
			if (selected_img[1] == false)
				return 0;
			// Example: 200000 gives 459 + 2176 = 2635. setScale(0, BigDecimal.ROUND_HALF_UP) rounds half up, but on the
			// exact binary value of the double.
			double damageInsurance = damageInsuranceBasic + car_price * 0.01088;
			damageInsurance = new BigDecimal(damageInsurance).setScale(0, BigDecimal.ROUND_HALF_UP)
					.doubleValue();
			return (int)damageInsurance;
		}

		// //////////////////////////车辆盗抢险
		public int getRobberyInsurance() {
			if (car_price <= 0)
				return 0;
			if (selected_img[2] == false)
				return 0;
			// Reads selected_img[2]. Example: 200000 gives 120 + 883 = 1003.
			double robberyInsurance = robberyInsuranceBasic + car_price * 0.004415;
			robberyInsurance = new BigDecimal(robberyInsurance).setScale(0, BigDecimal.ROUND_HALF_UP)
					.doubleValue();
			return (int)robberyInsurance;
		}

		// 新车货车类型
		public void setClassInsurace(int classType) {
			classInsuraceType = classType;
		}

		// 按新车货车类型计算
		public int getClassInsurace() {
			if (car_price <= 0)
				return 0;
			if (selected_img[3] == false)
				return 0;
			// Reads selected_img[3]. The rate is 0.0015 for type 1, the default, and 0.0025 for
			// any other type, so 200000 gives 300 or 500.
			double rate = 0.0025;
			if (1 == classInsuraceType) {
				rate = 0.0015;
			}
			double classInsurace = car_price * rate;
			classInsurace = new BigDecimal(classInsurace).setScale(0, BigDecimal.ROUND_HALF_UP)
					.doubleValue();

			return (int)classInsurace;
		}

		// /////////////////////自燃险（费率为0.0015）
		public int getCombustionInsurance() {
			if (car_price <= 0)
				return 0;
			if (selected_img[4] == false)
				return 0;
			// Reads selected_img[4]. Example: 200000 gives 300.
			double combustionInsurance = car_price * 0.0015;
			BigDecimal b = new BigDecimal(combustionInsurance);
			combustionInsurance = b.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
			return (int)combustionInsurance;
		}

		// sdew SDEW(%20 * (车损险 + 三者险)) based on 车损险和三者险
		public int getSDEW() {
			if (car_price <= 0)
				return 0;
			if (selected_img[5] == false)
				return 0;
			// Reuses the damage and liability getters, so switching either of those items off also
			// lowers this one. Example: (2635 + 924) * 0.2 = 711.8, rounded to 712.
			double sdew = (getDamageInsurance() + getLiabilityInsurance()) * 0.2;
			sdew = new BigDecimal(sdew).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
			return (int)sdew;
		}

		// 不可抗力 %20 * (三者险)
		public int getUnanswerableInsurance() {
			if (car_price <= 0)
				return 0;
			if (selected_img[6] == false)
				return 0;
			// Depends on the liability getter, so it is 0 when that item is off. Example: 924 *
			// 0.2 = 184.8, rounded to 185.
			double unanswerableInsurance = getLiabilityInsurance() * 0.2;
			unanswerableInsurance = new BigDecimal(unanswerableInsurance)
					.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
			return (int)unanswerableInsurance;
		}

		// 人员险
		public int getPersonLiabilityInsurance(int seatCount) {

			if (car_price <= 0)
				return 0;
			if (selected_img[7] == false)
				return 0;
			// seatCount is not bounded, so a negative seatCount gives a negative premium.
			return 50 * seatCount;
		}

		// 根据车价设置划痕险档次
		public void setScratchOffsetByPrice(double price) {
			// The loop walks the thresholds while the price exceeds them: 150000 gives 0 and
			// 600000 gives 2. A price at or below 100000 never enters the loop and leaves the
			// offset unchanged.
			int priceSteps[] = new int[] { 100000, 200000, 500000, 1000000 };
			int i = 0;
			while (price > priceSteps[i]) {
				scratchOffset = i;
				i++;
				// This stops before priceSteps[4] is read when the price exceeds 1000000, leaving the
				// offset at 3.
				if (i == priceSteps.length) {
					break;
				}
			}
		}

		public void setScratchInsurance(int type) {
			this.scratchInsuranceType = type;
		}

		// 划痕险
		public int getScratchInsurance() {
			if (car_price <= 0)
				return 0;
			if (selected_img[8] == false)
				return 0;
			// 400 stays when scratchInsuranceType is outside 0 to 3.
			int cost = 400;
			if (scratchInsuranceType >= 0 && scratchInsuranceType < vehicleScratchArraySmall.length) {
				// The column is picked by car_price, not by scratchOffset: up to 300000 is small,
				// up to 500000 is middle, and anything higher is big. Example: 200000 with the
				// default type 1 gives 570.
				if (300000 >= car_price) {
					cost = vehicleScratchArraySmall[scratchInsuranceType];
				} else if (300000 < car_price && 500000 >= car_price) {
					cost = vehicleScratchArrayMiddle[scratchInsuranceType];
				} else {
					cost = vehicleScratchArrayBig[scratchInsuranceType];
				}
			}

			return cost;
		}

		// /////////////////////////////按照车的排量交不同的购置(费用)税，交税成本按照排量交 //////////////////////////
		public int getPurchaseTax() {
			if (car_price <= 0)
				return 0;
			// 设置购置税的计息方式 0.5 offer百分比
			double cost = car_price / 1.17 * 0.1 * 0.5;
			// Bands above 1, meaning over 1.6, pay twice the base. Example: 200000 gives 200000 /
			// 1.17 * 0.05 = 8547.01, or 17094.02 if doubled, and the cast drops the fraction.
			if (

			1 < displacementType)
				cost = cost * 2;
			cost = new BigDecimal(cost).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			return (int)cost;
		}

		// 车船使用税
		public int getVehicleAndVesselLicenceUseTax() {
			if (car_price <= 0)
				return 0;
			// An out-of-range band is also written back to the field, so later calls see 0.
			// Example: band 0 gives 300.
			if (displacementType < 0 || displacementType >= vehicleTaxArray.length)
				displacementType = 0;
			int cost = vehicleTaxArray[displacementType];
			return cost;
		}

		// 车辆牌照费
		public int getLicencePrice() {
			if (car_price <= 0)
				return 0;
			return licencePrice;
		}

		// 综合税费
		public int getTaxesAndFeesTotal() {

			if (car_price <= 0)
				return 0;
			// Example: 200000 on a compact car with displacement "0" gives 8547 + 500 + 300 + 1100
			// = 10447.
			double taxesAndFees = getPurchaseTax() + getLicencePrice()
					+ getVehicleAndVesselLicenceUseTax()
					+ getCompulsoryInsurance();
			return (int)taxesAndFees;
		}

		// 商业保险总费用
		public int getCommercialInsuranceTotal() {
			// 价格0 各项都为0 直接返回
			if (car_price <= 0)
				return 0;
			// Person liability is counted for one seat only. Example: 200000 with default choices
			// gives 6679, times the discount.
			double commercialInsuranceTotal = getLiabilityInsurance()
					+ getDamageInsurance() + getRobberyInsurance()
					+ getClassInsurace() + getCombustionInsurance()
					+ getSDEW() + getUnanswerableInsurance()
					+ getPersonLiabilityInsurance(1) + getScratchInsurance();

			// The cast truncates, so 6679 with a discount of 0.95 gives 6345.
			return (int)(commercialInsuranceTotal * discount);
		}

}
