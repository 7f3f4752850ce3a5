/*
 * Holds the texts of a charm label (name, address, time, wish, jiaRen and their captions). Labels
 * form a singly linked chain through next, and the chain is converted to and from JSON
 * recursively. The field lableWish maps to the JSON key labelWish in both directions. clone
 * deep-copies the whole chain.
 */
package oms.mmc.fu.core.module.bean;

import java.io.Serializable;

import oms.mmc.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户标签
 */
public class UserLabel implements Serializable, Cloneable
{
	private static final long serialVersionUID = 4411523831148373743L;

	public String name;
	public String addr;
	public String time;
	public String wish;
	public String jiaRen;
	public String labelName;
	public String labelAddr;
	public String labelTime;
	public String lableWish;
	public UserLabel next;

	@Override
	public String toString() {
		return "UserLabel [name=" + name + ", addr=" + addr + ", time=" + time + ", wish=" + wish + ", jiaRen=" + jiaRen + ", labelName=" + labelName + ", labelAddr=" + labelAddr + ", labelTime=" + labelTime + ", labelWish=" + lableWish + ", next=" + next + "]";
	}

	public JSONObject toJson() {
		JSONObject o = new JSONObject();
		try {
			o.put("name", name);
			o.put("addr", addr);
			o.put("time", time);
			
			o.put("wish", wish);
			
			o.put("jiaRen", jiaRen);

			o.put("labelName", labelName);
			o.put("labelAddr", labelAddr);
			o.put("labelTime", labelTime);
			o.put("labelWish", lableWish);
			// next is written only when present, so toUserLabel's optJSONObject returns null there
			// and the chain ends.
			if (next != null) o.put("next", next.toJson());
		} catch (JSONException e) {
			LogUtil.error("UserLabel to Json err!");
		}
		return o;
	}

	public static UserLabel toUserLabel(JSONObject json) {
		UserLabel l = new UserLabel();
		// optString returns an empty string rather than null for a missing key.
		l.name = json.optString("name");
		l.addr = json.optString("addr");
		l.time = json.optString("time");
		
		l.wish = json.optString("wish");
		
		l.jiaRen = json.optString("jiaRen");
		
		l.labelName = json.optString("labelName");
		l.labelAddr = json.optString("labelAddr");
		l.labelTime = json.optString("labelTime");
		l.lableWish = json.optString("labelWish");
		
		JSONObject next = json.optJSONObject("next");
		if (next != null) { l.next = toUserLabel(next); }
		return l;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException
	{
		UserLabel obj = (UserLabel) super.clone();
		if (this.next != null)
		{
			// The call is recursive, so each label in the chain gets its own copy.
			obj.next = (UserLabel) this.next.clone();
		}
		return obj;
	}

}
