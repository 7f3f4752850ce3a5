/*
 * Serializable, cloneable model of a user's profile, filled by LoginJsonParser.parseUserInfo
 * through its constructor and setters. Extra holds an optional uuid and a list of Third bindings,
 * each made of a platform and a unique id. equals, hashCode and toString use only eleven fields:
 * avatar, nickName, birthday, timezone, gender, workStatus, workExtra, married, phone, userId and
 * passwordState. Two users that differ only in fields such as email, level, gold or extra
 * therefore count as equal.
 */
package com.velviria.talvavan.login.http;

import java.io.Serializable;
import java.util.List;

public class TalvavanUserInFo implements Serializable, Cloneable {
	/**
	 * Fixed serialVersionUID, so serialized copies stay readable as long as field changes remain
	 * compatible.
	 */
	private static final long serialVersionUID = -7698440206277288902L;
	private String avatar;
	private String nickName;
	private long birthday;
	/**
	 * Used when an instance is built by the constructor without a later setTimezone call.
	 * parseUserInfo always overwrites it.
	 */
	private int timezone = 13;
	private int gender;
	private int workStatus;
	private String workExtra;
	private int married;
	private String phone;
	private String userId;
	private int passwordState;

    private int level;
	private Extra extra;
	private int birthHourStatus;
	private int exp;
	private int score;
	private String gold;
	private String email;

	private String uuid;
	private String province;
	private String city;
	private String area;
	private String region;

	/**
	 * 出生省份区域
	 */
	private String birthProvince;
	/**
	 * 出生城市区域
	 */
	private String birthCity;
	/**
	 * 出生地区/县 区域
	 */
	private String birthArea;

	/**
	 * Sets eight fields. The rest keep Java defaults (null or 0, and timezone 13) until their
	 * setters run.
	 */
	public TalvavanUserInFo(String avatar, String nickName, long birthday, int gender, int workStatus, int married, String phone, String userId) {
		this.avatar = avatar;
		this.nickName = nickName;
		this.birthday = birthday;
		this.gender = gender;
		this.workStatus = workStatus;
		this.married = married;
		this.phone = phone;
		this.userId = userId;
	}

	@Override
	public TalvavanUserInFo clone() throws CloneNotSupportedException {
		// Object.clone makes a shallow copy. The clone shares the same Extra, and therefore the
		// same third list, with the original, so changing one changes both.
		return (TalvavanUserInFo) super.clone();
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}

		// Requiring the exact class means a subclass instance is never equal to a
		// TalvavanUserInFo, which keeps equals symmetric.
		if (null == other || TalvavanUserInFo.class != other.getClass()) {
			return false;
		}

		TalvavanUserInFo tmp = (TalvavanUserInFo) other;
		if (birthday != tmp.birthday) {
			return false;
		}
		if (timezone != tmp.timezone) {
			return false;
		}
		if (gender != tmp.gender) {
			return false;
		}
		if (workStatus != tmp.workStatus) {
			return false;
		}
		if (married != tmp.married) {
			return false;
		}
		if (passwordState != tmp.passwordState) {
			return false;
		}
		// The string fields are compared null-safely: two nulls match, and a null never matches a
		// non-null.
		if (avatar != null ? !this.avatar.equals(tmp.avatar) : tmp.avatar != null) {
			return false;
		}
		if (nickName != null ? !this.nickName.equals(tmp.nickName)
				: tmp.nickName != null) {
			return false;
		}
		if (workExtra != null ? !this.workExtra.equals(tmp.workExtra)
				: tmp.workExtra != null) {
			return false;
		}
		if (phone != null ? !this.phone.equals(tmp.phone) : tmp.phone != null) {
			return false;
		}
		// userId is checked last, and its result is returned directly instead of through an early
		// return.
		return userId != null ? this.userId.equals(tmp.userId)
				: tmp.userId == null;
	}

	public String getArea() {
		return area;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBirthArea() {
		return birthArea;
	}

	public String getBirthCity() {
		return birthCity;
	}

	public int getBirthHourStatus() {
		return birthHourStatus;
	}

	public String getBirthProvince() {
		return birthProvince;
	}

	public long getBirthday() {
		return birthday;
	}

	public String getCity() {
		return city;
	}

	public String getEmail() {
		return email;
	}

	public int getExp() {
		return exp;
	}

	public Extra getExtra() {
		return extra;
	}

	public int getGender() {
		return gender;
	}

	public String getGold() {
		return gold;
	}

	public int getLevel() {
		return level;
	}

	public int getMarried() {
		return married;
	}

	public String getNickName() {
		return nickName;
	}

	public int getPasswordState() {
		return passwordState;
	}

	public String getPhone() {
		return phone;
	}

	public String getProvince() {
		return province;
	}

	public String getRegion() {
		return region;
	}

	public int getScore() {
		return score;
	}

	public int getTimezone() {
		return timezone;
	}

	public String getUserId() {
		return userId;
	}

	public String getUuid() {
		return uuid;
	}

	public String getWorkExtra() {
		return workExtra;
	}

	public int getWorkStatus() {
		return workStatus;
	}

	@Override
	public int hashCode() {
		// Hashes the same eleven fields that equals compares, with the usual multiplier 31, so
		// equal objects get equal hashes. The long birthday is folded by XORing its high and low
		// 32 bits. Example: 0x100000001 ^ 0x1 = 0x100000000, which casts to int 0.
		int result = avatar != null ? avatar.hashCode() : 0;
		result = 31 * result + (nickName != null ? nickName.hashCode() : 0);
		result = 31 * result + (int) (birthday ^ (birthday >>> 32));
		result = 31 * result + timezone;
		result = 31 * result + gender;
		result = 31 * result + workStatus;
		result = 31 * result + (workExtra != null ? workExtra.hashCode() : 0);
		result = 31 * result + married;
		result = 31 * result + (phone != null ? phone.hashCode() : 0);
		result = 31 * result + (userId != null ? userId.hashCode() : 0);
		result = 31 * result + passwordState;
		return result;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBirthArea(String birthArea) {
		this.birthArea = birthArea;
	}

	public void setBirthCity(String birthCity) {
		this.birthCity = birthCity;
	}

	public void setBirthHourStatus(int birthHourStatus) {
		this.birthHourStatus = birthHourStatus;
	}

	public void setBirthProvince(String birthProvince) {
		this.birthProvince = birthProvince;
	}

	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public void setExtra(Extra extra) {
		this.extra = extra;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMarried(int married) {
		this.married = married;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPasswordState(int passwordState) {
		this.passwordState = passwordState;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setTimezone(int timezone) {
		this.timezone = timezone;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setWorkExtra(String workExtra) {
		this.workExtra = workExtra;
	}

	public void setWorkStatus(int workStatus) {
		this.workStatus = workStatus;
	}

	@Override
	public String toString() {
		// Prints only the eleven fields used by equals. Email, level, gold, extra and the location
		// fields never appear in the output.
		return "TalvavanUserInFo{" +
				"avatar='" + avatar + '\'' +
				", nickName='" + nickName + '\'' +
				", birthday=" + birthday +
				", gender=" + gender +
				", workStatus=" + workStatus +
				", workExtra=" + workExtra +
				", married=" + married +
				", phone='" + phone + '\'' +
				", userId='" + userId + '\'' +
				", passwordState='" + passwordState + '\'' +
				", timezone='" + timezone + '\'' +
				'}';
	}

	/**
	 * Holds the extra section of the user JSON. Its fields are public as well as having accessors,
	 * so they can change without the setters.
	 */
	public static class Extra implements Serializable, Cloneable {

		private static final long serialVersionUID = -8824468340941254435L;
		/**
		 * Null when the JSON had no non-empty third array, so callers must check for null before
		 * iterating.
		 */
		public List<Third> third;
		public String uuid;

		@Override
		protected Extra clone() throws CloneNotSupportedException {
			// Also shallow: a cloned Extra shares its third list with the original.
			return (Extra) super.clone();
		}

		public List<Third> getThird() {
			return third;
		}

		public String getUuid() {
			return uuid;
		}

		public void setThird(List<Third> third) {
			this.third = third;
		}

		public void setUuid(String uuid) {
			this.uuid = uuid;
		}
	}

	/**
	 * One third-party binding, built from a JSON entry's bind_platform and unique_id values.
	 */
	public static class Third implements Serializable, Cloneable {

		private static final long serialVersionUID = 3877589002764404481L;
		private String platform;
		private String uniqueid;

		@Override
		protected Third clone() throws CloneNotSupportedException {
			return (Third) super.clone();
		}

		public String getPlatform() {
			return platform;
		}

		public String getUniqueid() {
			return uniqueid;
		}

		public void setPlatform(String platform) {
			this.platform = platform;
		}

		public void setUniqueid(String uniqueid) {
			this.uniqueid = uniqueid;
		}
	}
}
