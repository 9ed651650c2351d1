/*
 * Parses a user notice response into a code, a message and three optional lists: account messages,
 * VIP levels and coupons. parseJson reads the top-level object and hands each array to its own
 * helper. Each helper returns null rather than an empty list when its array is missing or empty,
 * so callers must check each list for null before use.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.VipInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserNoticeResult {
	public int code;
	public String desc;
	public List<AccountMsgInfo> accountMsgInfos;
	public List<VipInfo> vipInfos;
	public List<CouponItem> couponItems;


	public static UserNoticeResult parseJson(String result) {
		UserNoticeResult userNoticeResult = new UserNoticeResult();
		// An empty response gets a fixed failure message and code 0 without any parsing.
		if (TextUtils.isEmpty(result)) {
			userNoticeResult.desc = "获取数据失败！";
			userNoticeResult.code = 0;
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Only the JSONObject constructor above can throw here, so on malformed input desc
				// stays null and code stays 0.
				userNoticeResult.desc = jsonObject.optString("msg");
				userNoticeResult.code = jsonObject.optInt("code");

				userNoticeResult.accountMsgInfos = getAccountMsgInfo(jsonObject.optJSONArray("msglist"));
				userNoticeResult.vipInfos = getVipInfo(jsonObject.optJSONArray("vipup"));
				userNoticeResult.couponItems = getAccountCouponInfo(jsonObject.optJSONArray("couponlist"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return userNoticeResult;
	}


	/**
	 * Copies each message object field by field; the server's "status" key goes into msgStatus,
	 * and missing keys become empty strings or 0.
	 */
	private static List<AccountMsgInfo> getAccountMsgInfo(JSONArray array) {
		List<AccountMsgInfo> accountMsgInfos = null;
		if (array != null && array.length() > 0) {
			accountMsgInfos = new ArrayList<>();
			AccountMsgInfo info;
			for (int i = 0; i < array.length(); i++) {
				info = new AccountMsgInfo();
				JSONObject object = array.optJSONObject(i);
				info.id = object.optInt("id");
				info.msg_title = object.optString("msg_title");
				info.msg_content = object.optString("msg_content");
				info.msg_type = object.optString("msg_type");
				info.link_type = object.optString("link_type");
				info.msg_range = object.optString("msg_range");
				info.msg_link = object.optString("msg_link");
				info.msgStatus = object.optString("status");
				info.msg_img_url = object.optString("msg_img_url");
				info.create_time = object.optString("create_time");
				info.update_time = object.optString("update_time");
				accountMsgInfos.add(info);
			}
		}
		return accountMsgInfos;
	}


	/**
	 * Each entry is guarded separately, so one rejected entry does not drop the rest; the list may
	 * end up empty, but it is null only for a missing or empty array.
	 */
	private static List<CouponItem> getAccountCouponInfo(JSONArray array) {
		List<CouponItem> couponItems = null;
		if (array != null && array.length() > 0) {
			couponItems = new ArrayList<>();
			CouponItem item;
			for (int i = 0; i < array.length(); i++) {
				// An entry with a non-numeric coupon_type, or type 1 coupon_right, is skipped.
				try {
					item = new CouponItem();
					JSONObject object = array.optJSONObject(i);
					item.type = Integer.parseInt(object.optString("coupon_type"));
					if (item.type == 1) {
						// A type 1 value is scaled by ten and printed with one decimal, so a
						// coupon_right of "0.85" gives the name "8.5".
						item.name = String.format("%.1f", Double.valueOf(object.optString("coupon_right")) * 10);
						item.condition = null;
					} else {
						String couponRight = object.optString("coupon_right");
						// Other types carry "condition,name", so "100,10" gives condition "100"
						// and name "10"; any other number of parts leaves both unset.
						String[] split = couponRight.split(",");
						if (split.length == 2) {
							item.condition = split[0];
							item.name = split[1];
						}
					}
					item.desc = object.optString("coupon_desc");
					item.number = object.optInt("coupon_id");
					item.couponRight = object.optString("coupon_right");
					item.isExpire = object.optInt("is_expired") == 1;
					// hasDeadline is true when is_date is 0 or missing, since optInt defaults to
					// 0.
					item.hasDeadline = object.optInt("is_date") == 0;
					item.deadline = object.optString("min_date");
					couponItems.add(item);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		return couponItems;
	}

	/**
	 * Builds VipInfo entries the same way; numeric fields read as 0 when missing or non-numeric,
	 * while vip_rebate is kept as a string.
	 */
	private static List<VipInfo> getVipInfo(JSONArray array) {
		List<VipInfo> vipInfos = null;

		if (array != null && array.length() > 0) {
			vipInfos = new ArrayList<>();
			VipInfo vipInfo;
			for (int i = 0; i < array.length(); i++) {
				vipInfo = new VipInfo();
				JSONObject object = array.optJSONObject(i);
				vipInfo.id = object.optInt("id");
				vipInfo.vip_level = object.optInt("vip_level");
				vipInfo.vip_min_charge = object.optInt("vip_min_charge");
				vipInfo.vip_desc = object.optString("vip_desc");
				vipInfo.vip_rebate = object.optString("vip_rebate");
				vipInfo.vip_discount = object.optInt("vip_discount");
				vipInfo.vip_title = object.optString("vip_title");
				vipInfo.vip_img_url = object.optString("vip_img_url");
				vipInfo.vip_title_img_url = object.optString("vip_title_img_url");
				vipInfos.add(vipInfo);
			}
		}
		return vipInfos;
	}

}
