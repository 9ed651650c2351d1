/*
 * Holds one gift package as public string fields that parsing code sets directly.
 */
package com.ld.sdk.account.entry.account;

/**
 * 礼包
 */
public class GiftBagItem {
	public String name;
	public String number;
	public String iconUrl;
	public String packageId;
	public String gameId;
	public String desc;
	public String package_content;
}
