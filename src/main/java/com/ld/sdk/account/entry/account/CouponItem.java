/*
 * Holds one coupon as public fields; parsing sets them directly and nothing checks their values.
 */
package com.ld.sdk.account.entry.account;

/**
 * 优惠券
 */
public class CouponItem {
	public int type;
	public String name;
	public String condition;
	public String desc;
	public int number;
	public String couponRight;
	public int remainingAmount;
	public boolean isExpire;
	public boolean hasDeadline;
	public String deadline;
}
