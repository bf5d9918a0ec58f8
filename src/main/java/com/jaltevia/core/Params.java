package com.jaltevia.core;

/**
 * The SDK's constant strings and interface paths. They live in the native library and are loaded
 * from it by init(), after JniInterface.hisoka has run.
 */
public class Params {
	public static String[] CONSTVALUE;
	public static String[] INTERFACE;

	public static void init() {
		JniInterface jni = JniInterface.getInstance();
		String[] constValues = new String[jni.getFinalStringCount()];
		for (int i = 0; i < constValues.length; i++) {
			constValues[i] = jni.getFinalString(i);
		}
		String[] interfaces = new String[jni.getInterfaceCount()];
		for (int i = 0; i < interfaces.length; i++) {
			interfaces[i] = jni.getInterfaces(i);
		}
		CONSTVALUE = constValues;
		INTERFACE = interfaces;
	}
}
