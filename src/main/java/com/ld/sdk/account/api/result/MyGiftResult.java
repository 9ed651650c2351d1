/*
 * Parses a JSON array of gift entries into a MyGiftResult, turning each element into a MyGiftInfo
 * through getMyGiftInfo and reporting the outcome in the inherited status and msg fields.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import com.ld.sdk.account.entry.info.MyGiftInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyGiftResult extends a {
	public List<MyGiftInfo> myGiftInfos;

	public static MyGiftResult parseJson(String response) {
		MyGiftResult result = new MyGiftResult();
		// Status 0 covers both an empty response and an empty array, and myGiftInfos stays null in
		// both cases.
		result.status = 0;
		if (TextUtils.isEmpty(response)) {
			return result;
		}
		try {
			JSONArray array = new JSONArray(response);
			if (array.length() > 0) {
				result.status = 1;
				result.myGiftInfos = new ArrayList<>();
				for (int i = 0; i < array.length(); i++) {
					// A non-object element throws into the catch below, so status ends as -1 while
					// the list keeps the entries read before it.
					result.myGiftInfos.add(getMyGiftInfo(array.getJSONObject(i)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.msg = "";
			result.status = -1;
		}
		return result;
	}

	private static MyGiftInfo getMyGiftInfo(JSONObject jsonObject) {
		MyGiftInfo info = null;
		try {
			info = new MyGiftInfo();
			// Missing keys become empty strings, and a missing id becomes 0.
			info.package_slt_url = jsonObject.optString("package_slt_url");
			info.package_desc = jsonObject.optString("package_desc");
			info.package_name = jsonObject.optString("package_name");
			info.game_name = jsonObject.optString("game_name");
			info.package_code = jsonObject.optString("package_code");
			info.package_function = jsonObject.optString("package_function");
			info.package_content = jsonObject.optString("package_content");
			info.id = jsonObject.optInt("id");
		} catch (Exception e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}

}
