package com.jaltevia.bean;

/**
 * The safe area of the screen: the insets, in pixels, that the display cutout and the system bars
 * take from each side.
 */
public class SafeInsetsBean {
	private int left;
	private int top;
	private int right;
	private int bottom;

	public SafeInsetsBean(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getRight() {
		return right;
	}

	public int getBottom() {
		return bottom;
	}
}
