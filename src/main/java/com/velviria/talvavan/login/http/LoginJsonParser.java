/*
 * Static helpers that turn server JSON into values and models for the login callbacks, and that
 * rewrite the cached user JSON. Each parser catches every exception, prints it and returns a
 * fallback: 0 for status, false for state, and null for strings and models. saveAvatar and
 * savePhone read the cached user JSON, replace one key and store the whole object again. They do
 * nothing when no JSON is cached.
 */
package com.velviria.talvavan.login.http;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.helper.LoginPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginJsonParser {

	/**
	 * optInt gives 0 when the key is missing or not numeric, and the catch gives 0 for null or
	 * invalid JSON, so callers cannot tell a failed parse from a real status of 0.
	 */
	public static int parseStatus(String json) {
		int status = 0;
		try {
			JSONObject obj = new JSONObject(json);
			status = obj.optInt("status");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 保存头像信息到本地缓存
	 *
	 * @param context
	 * @param url
	 */
	public static void saveAvatar(Context context, String url) {
		String json = LoginMsgHandler.getInstance().getUserInfoJson(context);
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject oldObj = new JSONObject(json);
				if (oldObj.has("avatar")) {
					oldObj.remove("avatar");
				}
				// A null url leaves the cached object with no avatar key at all, because
				// org.json's put with a null value removes the key.
				oldObj.put("avatar", url);

				// The whole object is written back, so every other cached field survives. A cached
				// string that fails to parse is left unchanged, because the JSONException is
				// caught before the save.
				LoginPrefs.saveLoginUserKey(context, oldObj.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 保存手机号码到本地缓存
	 *
	 * @param context
	 * @param phone
	 */
	public static void savePhone(Context context, String phone) {
		String json = LoginMsgHandler.getInstance().getUserInfoJson(context);
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject oldObj = new JSONObject(json);
				if (oldObj.has("phone")) {
					oldObj.remove("phone");
				}
				oldObj.put("phone", phone);

				// As in saveAvatar, a null phone removes the key, and unparsable cached JSON is
				// left untouched.
				LoginPrefs.saveLoginUserKey(context, oldObj.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 验证state状态
	 *
	 * @param json
	 * @return
	 */
	public static boolean parseState(String json) {
		boolean state = false;
		try {
			JSONObject obj = new JSONObject(json);
			// A missing key, or JSON that fails to parse, gives false, which callers cannot tell
			// apart from a real false.
			state = obj.optBoolean("state", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return state;
	}

	/**
	 * 解析LinghitUserInfo
	 *
	 * @param json
	 * @return
	 */
	public static TalvavanUserInFo parseUserInfo(String json) {
		// Stays null unless the parse reaches the constructor below, so any failure before it
		// returns null.
		TalvavanUserInFo userInfo = null;
		try {
			JSONObject userInfoObj = new JSONObject(json);

			String avatar = userInfoObj.optString("avatar", "");
			String nickname = userInfoObj.optString("nickname", "");

			// Missing keys take fixed fallbacks: birthday and job 0, birth_timezone 13, gender 2,
			// marriage 3, and empty strings for avatar, nickname and phone.
			long birthday = userInfoObj.optLong("birthday", 0);
			int timezone = userInfoObj.optInt("birth_timezone", 13);
			int gender = userInfoObj.optInt("gender", 2);
			int workStatus = userInfoObj.optInt("job", 0);
			String workExtra = userInfoObj.optString("work_status");
			int marriage = userInfoObj.optInt("marriage", 3);
			String phone = userInfoObj.optString("phone", "");
			// user_id is the only required key. getString throws when it is absent, the catch
			// prints the exception, and the method returns null.
			String userId = userInfoObj.getString("user_id");
			int passwordState = userInfoObj.optInt("password_status");

			JSONObject extraObj = userInfoObj.optJSONObject("extra");
			TalvavanUserInFo.Extra extra = null;
			if (extraObj != null) {
				extra = new TalvavanUserInFo.Extra();
				String uuid = extraObj.optString("uuid");
				// An empty uuid leaves the Extra's uuid null rather than empty.
				if (!TextUtils.isEmpty(uuid)) {
					extra.setUuid(uuid);
				}
				JSONArray thirdsArray = extraObj.optJSONArray("third");
				List<TalvavanUserInFo.Third> thirds = null;
				// An absent or empty array leaves the Extra's list null rather than empty. Entries
				// that are not JSON objects are skipped, so [{}, 5] yields one Third with empty
				// platform and id.
				if (thirdsArray != null && thirdsArray.length() > 0) {
					thirds = new ArrayList<TalvavanUserInFo.Third>();
					for (int i = 0; i < thirdsArray.length(); i++) {
						JSONObject itemObj = thirdsArray.optJSONObject(i);
						if (itemObj != null) {
							TalvavanUserInFo.Third third = new TalvavanUserInFo.Third();
							third.setPlatform(itemObj.optString("bind_platform"));
							third.setUniqueid(itemObj.optString("unique_id"));
							thirds.add(third);
						}
					}
				}
				if (thirds != null) {
					extra.setThird(thirds);
				}
			}
			userInfo = new TalvavanUserInFo(avatar, nickname, birthday, gender, workStatus, marriage, phone, userId);
			userInfo.setWorkExtra(workExtra);
			if (extra != null) {
				userInfo.setExtra(extra);
			}
			// The constructor takes no timezone, so it is set here. This always replaces the class
			// default with the parsed value or 13.
			userInfo.setTimezone(timezone);
			userInfo.setPasswordState(passwordState);
			userInfo.setGold(userInfoObj.optString("gold"));
			userInfo.setScore(userInfoObj.optInt("score"));
			userInfo.setExp(userInfoObj.optInt("exp"));
			userInfo.setLevel(userInfoObj.optInt("level"));
			userInfo.setBirthHourStatus(userInfoObj.optInt("birth_hour_status"));
			userInfo.setEmail(userInfoObj.optString("email"));
			userInfo.setUuid(userInfoObj.optString("uuid"));
			userInfo.setProvince(userInfoObj.optString("province"));
			userInfo.setCity(userInfoObj.optString("city"));
			userInfo.setArea(userInfoObj.optString("area"));
			userInfo.setBirthProvince(userInfoObj.optString("birth_province"));
			userInfo.setBirthCity(userInfoObj.optString("birth_city"));
			userInfo.setBirthArea(userInfoObj.optString("birth_area"));
			userInfo.setRegion(userInfoObj.optString("region"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userInfo;
	}

	/**
	 * 解析手机号
	 *
	 * @param json
	 * @return
	 */
	public static String parsePhone(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		String phone = null;
		try {
			JSONObject obj = new JSONObject(json);
			// getString throws when phone is absent, so a missing key gives null, as does empty
			// input.
			phone = obj.getString("phone");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return phone;
	}

	/**
	 * 解析TokenModel
	 *
	 * @param json
	 * @return
	 */
	public static TokenModel parseTokenModel(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			TokenModel token = new TokenModel();
			JSONObject obj = new JSONObject(json);
			// access_token, expire_in, refresh_token and login_time are all required. If any is
			// missing or of the wrong type, the partly filled model is dropped and null is
			// returned. scope is optional.
			token.setAccessToken(obj.getString("access_token"));
			token.setExpireTime(obj.getLong("expire_in"));
			token.setRefreshToken(obj.getString("refresh_token"));
			token.setLoginTime(obj.getLong("login_time"));
			JSONArray scopeArray = obj.optJSONArray("scope");
			// An absent or empty scope array leaves the model's scope unset.
			if (scopeArray != null && scopeArray.length() > 0) {
				List<String> scopes = new ArrayList<String>();
				for (int i = 0; i < scopeArray.length(); i++) {
					scopes.add(scopeArray.getString(i).toString());
				}
				token.setScope(scopes);
			}
			return token;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 解析token
	 *
	 * @param json
	 * @return
	 */
	public static String parseToken(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		String token = null;
		try {
			JSONObject obj = new JSONObject(json);
			// Empty input, invalid JSON or a missing token key all give null. The callbacks treat
			// null as failure and report an HttpError.
			token = obj.getString("token");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return token;
	}

	/**
	 * 解析uuid
	 *
	 * @param json
	 * @return
	 */
	public static String parseUuid(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		String token = null;
		try {
			JSONObject obj = new JSONObject(json);
			// Same rules as parseToken, applied to the uuid key.
			token = obj.getString("uuid");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return token;
	}

	/**
	 * 解析验证模块
	 */
	public static VerifyModel parseVerifyModel(String json) {
		// Every field is optional: missing strings become empty and a missing status becomes
		// false. Only JSON that fails to parse gives null.
		VerifyModel model = null;
		try {
			JSONObject obj = new JSONObject(json);
			String taskId = obj.optString("task_id");
			String phone = obj.optString("phone");
			boolean status = obj.optBoolean("status");
			String code = obj.optString("code");
			String msg = obj.optString("msg");
			model = new VerifyModel(taskId, phone, status, code, msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * 登录时间
	 * @param json
	 * @return
	 */
	public static String addLoginTime(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}

		String token = null;
		try {
			JSONObject obj = new JSONObject(json);
			// Puts the current time in milliseconds under login_time, replacing any earlier value.
			// This is the same key parseTokenModel requires. Empty or unparsable input gives null.
			obj.put("login_time", System.currentTimeMillis());
			token = obj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return token;
	}
}
