/*
 * Holds two strings whose accessor names differ from the fields: the AdClassName pair reads and
 * writes className, and the AdSimpleName pair reads and writes jiancheng.
 */
package com.jaltevia.ad.core.bean;

/**
 * AD实体类
 * 
 */
public class InfoBean {
	private String className;
	private String jiancheng;

	public String getAdClassName() {
		return className;
	}

	public String getAdSimpleName() {
		return jiancheng;
	}

	public void setAdClassName(String className) {
		this.className = className;
	}

	public void setAdSimpleName(String jiancheng) {
		this.jiancheng = jiancheng;
	}
}
