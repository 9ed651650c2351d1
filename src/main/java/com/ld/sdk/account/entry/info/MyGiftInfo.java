package com.ld.sdk.account.entry.info;

/**
 * A gift package that the user holds.
 */
public class MyGiftInfo {
	public int id;
	public String package_slt_url;
	public String package_desc;
	public String package_name;
	public String game_name;
	public String package_code;
	public String package_function;
	public String package_content;
}
