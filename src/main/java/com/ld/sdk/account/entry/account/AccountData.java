/*
 * Parses the user-center response into an AccountData with profile fields and lists of coupons,
 * expired coupons, orders and gift packages. The constructor is private, so parseJson is the only
 * way to get an instance. It reads scalar fields from the "usercenter" object, hands the coupon
 * and order arrays to getCouponList and getOrdersList, and reads gift packages inline. stampToDate
 * and getNetworkBitmap are standalone helpers for dates and images.
 */
package com.ld.sdk.account.entry.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ld.sdk.account.api.result.a;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心数据
 */
public class AccountData extends a {

	public String uid;
	public String phone;
	public String gameId;
	public boolean hasPhone;
	public String vipLevel;
	public String totalChargeAmount;
	public String ldqDownloadUrl;
	/**
	 * Each of the four lists stays null when its array is missing or empty, or when status is not
	 * 1; otherwise it is non-null even if every entry was skipped.
	 */
	public List<CouponItem> couponsItemList;
	public List<CouponItem> expiredCouponItemList;
	public List<OrderItem> orderItemList;
	public List<GiftBagItem> giftBagItemList;

	private AccountData() {
	}

	/**
	 * Returns null for empty input. Everything is read from the "usercenter" object, whose "type"
	 * becomes status. User fields and lists are filled only when status is 1. On a JSONException,
	 * including a non-numeric type, status is -1 and msg is empty.
	 */
	public static AccountData parseJson(String jsonStr) {
		if (TextUtils.isEmpty(jsonStr))
			return null;
		AccountData data = new AccountData();
		try {
			// getJSONObject throws when "usercenter" is absent, so such a response is handled like
			// malformed JSON rather than given status 0.
			JSONObject obj = new JSONObject(jsonStr).getJSONObject("usercenter");
			data.msg = obj.optString("info");
			data.status = obj.getInt("type");
			if (data.status == 1) {
				data.gameId = obj.optString("gameid");
				data.uid = obj.optString("uid");
				data.phone = obj.optString("Phone");
				// hasPhone is true only when the value reads as 1, and false when missing or non-numeric.
				data.hasPhone = obj.optInt("hasPhone") == 1;
				data.vipLevel = obj.optString("vipLevel");
				data.totalChargeAmount = obj.optString("charge_total_amount");
				data.ldqDownloadUrl = obj.optString("ldqurl");

				JSONArray couponList = obj.optJSONArray("coupon_list");
				if (null != couponList && couponList.length() != 0) {
					data.couponsItemList = getCouponList(couponList);
				}
				JSONArray expiredCouponList = obj.optJSONArray("expired_coupon_list");
				if (null != expiredCouponList && expiredCouponList.length() != 0) {
					data.expiredCouponItemList = getCouponList(expiredCouponList);
				}
				JSONArray orderList = obj.optJSONArray("order_list");
				if (null != orderList && orderList.length() != 0) {
					data.orderItemList = getOrdersList(orderList);
				}

				JSONArray packageList = obj.optJSONArray("package_list");
				if (null != packageList && packageList.length() != 0) {
					JSONObject gamePackObj = null;
					GiftBagItem item = null;
					List<GiftBagItem> gamePackages = new ArrayList<GiftBagItem>();
					for (int i = 0; i < packageList.length(); i++) {
						// Each package is read in its own try, so a non-object element is skipped
						// and the loop moves on.
						try {
							gamePackObj = packageList.getJSONObject(i);
							item = new GiftBagItem();
							item.name = gamePackObj.optString("package_name");
							item.number = gamePackObj.optString("package_code");
							item.iconUrl = gamePackObj.optString("package_slt_url");
							item.packageId = gamePackObj.optString("id");
							item.gameId = gamePackObj.optString("gameid");
							item.desc = gamePackObj.optString("package_desc");
							item.package_content = gamePackObj.optString("package_content");

							gamePackages.add(item);
						} catch (Exception exception) {
							exception.printStackTrace();
						}
					}
					data.giftBagItemList = gamePackages;
				}
			}
		} catch (JSONException e) {
			data.msg = "";
			data.status = -1;
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Returns a list, never null, with one CouponItem per readable entry. coupon_type is read with
	 * getString, so an entry that lacks it throws JSONException and is skipped, as is one with a
	 * non-numeric type; this version also fills remainingAmount.
	 */
	private static List<CouponItem> getCouponList(JSONArray coupon_list) {
		List<CouponItem> couponItems = new ArrayList<CouponItem>();
		for (int i = 0; i < coupon_list.length(); i++) {
			try {
				JSONObject jsonObject = coupon_list.getJSONObject(i);
				CouponItem couponItem = new CouponItem();
				couponItem.type = Integer.parseInt(jsonObject.getString("coupon_type"));
				if (couponItem.type == 1) {
					// For type 1, a coupon_right of "0.9" is scaled to 9.0 and formatted as "9.0";
					// a non-numeric value throws and drops the entry.
					couponItem.name = String.format("%.1f", Double.valueOf(jsonObject.optString("coupon_right")) * 10);
					couponItem.condition = null;
				} else {
					String couponRight = jsonObject.optString("coupon_right");
					String[] split = couponRight.split(",");
					// A "condition,name" value such as "50,5" splits into condition "50" and name
					// "5"; any other part count leaves both null.
					if (split != null && split.length == 2) {
						couponItem.condition = split[0];
						couponItem.name = split[1];
					}
				}
				couponItem.desc = jsonObject.optString("coupon_desc");
				couponItem.number = jsonObject.optInt("coupon_id");
				couponItem.couponRight = jsonObject.optString("coupon_right");
				couponItem.remainingAmount = jsonObject.optInt("remaining_amount");
				couponItem.isExpire = jsonObject.optInt("is_expired") == 1;
				couponItem.hasDeadline = jsonObject.optInt("is_date") == 0;
				couponItem.deadline = jsonObject.optString("min_date");
				couponItems.add(couponItem);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return couponItems;
	}

	/**
	 * Builds one OrderItem per object in the array, skips elements that are not objects, and never
	 * returns null.
	 */
	private static List<OrderItem> getOrdersList(JSONArray order_list) {
		List<OrderItem> orderItems = new ArrayList<OrderItem>();
		for (int i = 0; i < order_list.length(); i++) {
			try {
				JSONObject jsonObject = order_list.getJSONObject(i);
				OrderItem orderItem = new OrderItem();
				// The name joins gameCode and productID with an underscore, so "g1" and "p7" give
				// "g1_p7", and two missing keys give just "_".
				orderItem.name = jsonObject.optString("gameCode") + "_" + jsonObject.optString("productID");
				orderItem.number = jsonObject.optString("id");
				orderItem.amount = jsonObject.optString("amount");
				orderItem.orderDate = jsonObject.optString("order_date");
				orderItem.charge_type = jsonObject.optInt("charge_type");

				orderItems.add(orderItem);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return orderItems;
	}

	/**
	 * s must be a decimal count of milliseconds since the epoch; it is formatted as yyyy-MM-dd in
	 * the default time zone, and a non-numeric s throws NumberFormatException to the caller.
	 */
	public static String stampToDate(String s) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(new Date(Long.parseLong(s)));
	}

	/**
	 * Opens a blocking HTTP connection and decodes the body with BitmapFactory. It returns null
	 * for a null or empty URL, on a malformed URL or I/O error, or when the body does not decode;
	 * on Android it must run off the main thread.
	 */
	private static Bitmap getNetworkBitmap(String urlString) {
		Bitmap bitmap = null;
		InputStream is = null;
		HttpURLConnection conn = null;
		try {
			if (null != urlString && !(urlString.equals(""))) {
				URL iconUrl = new URL(urlString);
				conn = (HttpURLConnection) iconUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();
				is = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);

			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed before the connection is disconnected, and an IOException from
			// closing is ignored so the decoded bitmap is still returned.
			try {
				if (null != is) {
					is.close();
				}
				if (null != conn) {
					conn.disconnect();
				}
			} catch (IOException e) {
			}
		}

		return bitmap;

	}


}
