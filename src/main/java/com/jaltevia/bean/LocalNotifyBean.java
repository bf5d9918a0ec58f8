/*
 * Serializable description of one local notification: pushId, channel, title, text, an alarm time
 * in seconds, a justNowPush flag, two further string ids and an hours/minutes pair. The
 * constructor fills every field except hours and minutes, which stay 0 until their setters run. No
 * field is validated, so any combination of values can be stored.
 */
package com.jaltevia.bean;

import java.io.Serializable;

public class LocalNotifyBean implements Serializable {
	/**
	 * hours and minutes are kept apart from alarmTimeSeconds; nothing in this class derives one
	 * from the other or keeps them consistent.
	 */
	private int hours = 0;
	private int minutes = 0;

	private int pushId;
	private String pushChannelId;
	private boolean justNowPush;
	private String pushTitle;
	private String pushText;
	/**
	 * Held as a long, and neither the constructor nor the setter checks its sign or range.
	 */
	private long alarmTimeSeconds;
	
	private String everyDayPushId;
	private String oncePushId;
	
	/**
	 * The argument order differs from the field order: justNowPush and alarmTimeSeconds come
	 * before pushChannelId, and everyDayPushId comes before oncePushId. Adjacent String arguments
	 * can be swapped without a compile error.
	 */
	public LocalNotifyBean(int pushId, boolean justNowPush, long alarmTimeSeconds, String pushChannelId, String pushTitle, String pushText, String everyDayPushId, String oncePushId) {
		this.pushId = pushId;
		this.justNowPush = justNowPush;
		this.alarmTimeSeconds = alarmTimeSeconds;
		this.pushChannelId = pushChannelId;
		this.pushTitle = pushTitle;
		this.pushText = pushText;
		this.everyDayPushId = everyDayPushId;
		this.oncePushId = oncePushId;
	}
	
	public String getOncePushId() {
		return oncePushId;
	}

	public void setOncePushId(String oncePushId) {
		this.oncePushId = oncePushId;
	}
	
	public String getEveryDayPushId() {
		return everyDayPushId;
	}

	public void setEveryDayPushId(String everyDayPushId) {
		this.everyDayPushId = everyDayPushId;
	}

	public int getHours() {
		return hours;
	}

	public void setHours(int hours) {
		this.hours = hours;
	}

	public int getMinutes() {
		return minutes;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}
	
	public int getPushId() {
		return pushId;
	}

	public void setPushId(int pushId) {
		this.pushId = pushId;
	}

	public String getPushChannelId() {
		return pushChannelId;
	}

	public void setPushChannelId(String pushChannelId) {
		this.pushChannelId = pushChannelId;
	}

	public boolean isJustNowPush() {
		return justNowPush;
	}

	public void setJustNowPush(boolean justNowPush) {
		this.justNowPush = justNowPush;
	}
	
	public String getPushTitle() {
		return pushTitle;
	}

	public void setPushTitle(String pushTitle) {
		this.pushTitle = pushTitle;
	}

	public String getPushText() {
		return pushText;
	}

	public void setPushText(String pushText) {
		this.pushText = pushText;
	}

	public long getAlarmTimeSeconds() {
		return alarmTimeSeconds;
	}

	public void setAlarmTimeSeconds(long alarmTimeSeconds) {
		this.alarmTimeSeconds = alarmTimeSeconds;
	}
}
