/*
 * A plain holder for four device hardware values, each a String that callers can reach both as a
 * public field and through a getter and setter pair.
 */
package com.unity3d.player;

@SuppressWarnings("all")
public class PhoneInfo {
	/**
	 * Each field is null until set, and any numeric value must be parsed by the caller.
	 */
	public  String cpu_name;
	public  String number_of_cpu_cores;
	public  String cpu_max_freq_khz;
	public  String total_memory;
	public String getCpu_name() {
		return cpu_name;
	}
	public void setCpu_name(String cpu_name) {
		this.cpu_name = cpu_name;
	}
	
	public String getNumber_of_cpu_cores() {
		return number_of_cpu_cores;
	}
	public void setNumber_of_cpu_cores(String number_of_cpu_cores) {
		this.number_of_cpu_cores = number_of_cpu_cores;
	}
	
	public String getCpu_max_freq_khz() {
		return cpu_max_freq_khz;
	}
	public void setCpu_max_freq_khz(String cpu_max_freq_khz) {
		this.cpu_max_freq_khz = cpu_max_freq_khz;
	}
	
	public String getTotal_memory() {
		return total_memory;
	}
	public void setTotal_memory(String total_memory) {
		this.total_memory = total_memory;
	}
	
}
