package com.ld.sdk.account.entry.info;

/**
 * A VIP level and what it gives.
 */
public class VipInfo {
	public int id;
	public int vip_level;
	public int vip_min_charge;
	public String vip_desc;
	public String vip_rebate;
	public int vip_discount;
	public String vip_title;
	public String vip_img_url;
	public String vip_title_img_url;
}
