package com.jaltevia.bean;

import java.io.Serializable;

/**
 * One message to the push service: the push to schedule, or (built from the id alone) the push to
 * cancel. It travels in a Bundle under "pushinfo".
 */
public class KarmaPushBean implements Serializable {
	private int notifyType;
	private String notifyTitle;
	private String notifyText;
	private long delaySeconds;
	private int gameMessageId;
	private int hours;
	private int minutes;

	public KarmaPushBean(int notifyType, String notifyTitle, String notifyText, long delaySeconds, int gameMessageId) {
		this.notifyType = notifyType;
		this.notifyTitle = notifyTitle;
		this.notifyText = notifyText;
		this.delaySeconds = delaySeconds;
		this.gameMessageId = gameMessageId;
	}

	public KarmaPushBean(int notifyType, String notifyTitle, String notifyText, long delaySeconds, int gameMessageId,
			int hours, int minutes) {
		this(notifyType, notifyTitle, notifyText, delaySeconds, gameMessageId);
		this.hours = hours;
		this.minutes = minutes;
	}

	public KarmaPushBean(int gameMessageId) {
		this.gameMessageId = gameMessageId;
	}

	public int getNotifyType() {
		return notifyType;
	}

	public String getNotifyTitle() {
		return notifyTitle;
	}

	public String getNotifyText() {
		return notifyText;
	}

	public long getDelaySeconds() {
		return delaySeconds;
	}

	public int getGameMessageId() {
		return gameMessageId;
	}

	public int getHours() {
		return hours;
	}

	public int getMinutes() {
		return minutes;
	}
}
