/*
 * A plain holder for account link results across five services, with a link flag and a display
 * name for each. All ten are Strings, exposed as public fields and through getter and setter
 * pairs.
 */
package com.unity3d.player;

@SuppressWarnings("all")
public class SDKBindSuccess {

	/**
	 * The flags are Strings rather than booleans, so callers compare text. Nothing here checks a
	 * flag's value or keeps it in step with its name field.
	 */
	public String is_gp_bind;
	public String is_fb_bind;
	public String is_tw_bind;
	public String is_line_bind;
	public String is_naver_bind;
	/**
	 * The name fields follow the order gp, tw, fb, line, naver, unlike the flags above, so pair
	 * them by prefix rather than by position.
	 */
	public String gp_name;
	public String tw_name;
	public String fb_name;
	public String line_name;
	public String naver_name;
	public String getIs_gp_bind() {
		return is_gp_bind;
	}
	public void setIs_gp_bind(String is_gp_bind) {
		this.is_gp_bind = is_gp_bind;
	}
	public String getIs_fb_bind() {
		return is_fb_bind;
	}
	public void setIs_fb_bind(String is_fb_bind) {
		this.is_fb_bind = is_fb_bind;
	}
	public String getIs_tw_bind() {
		return is_tw_bind;
	}
	public void setIs_tw_bind(String is_tw_bind) {
		this.is_tw_bind = is_tw_bind;
	}
	public String getIs_line_bind() {
		return is_line_bind;
	}
	public void setIs_line_bind(String is_line_bind) {
		this.is_line_bind = is_line_bind;
	}
	public String getIs_naver_bind() {
		return is_naver_bind;
	}
	public void setIs_naver_bind(String is_naver_bind) {
		this.is_naver_bind = is_naver_bind;
	}
	public String getGp_name() {
		return gp_name;
	}
	public void setGp_name(String gp_name) {
		this.gp_name = gp_name;
	}
	public String getTw_name() {
		return tw_name;
	}
	public void setTw_name(String tw_name) {
		this.tw_name = tw_name;
	}
	public String getFb_name() {
		return fb_name;
	}
	public void setFb_name(String fb_name) {
		this.fb_name = fb_name;
	}
	public String getLine_name() {
		return line_name;
	}
	public void setLine_name(String line_name) {
		this.line_name = line_name;
	}
	public String getNaver_name() {
		return naver_name;
	}
	public void setNaver_name(String naver_name) {
		this.naver_name = naver_name;
	}
	
	
}
