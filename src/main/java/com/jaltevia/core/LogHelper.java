/*
 * Prints log lines to standard output, splitting any message longer than 4000 characters into
 * numbered chunks through show. Ordinary lines print only while KarmaSDK.isLog is set, and
 * exception lines always print.
 */
package com.jaltevia.core;

public class LogHelper
{
	private static final String LOG_TAG = "Jaltevia: ";
	
	public static void out(Object objTag, Object objMsg)
	{
		
		if (KarmaSDK.isLog)
		{
			String strMsg = String.valueOf(objMsg);
			if(strMsg.length() > 4000)
			{
				show(LOG_TAG+objTag+"续", strMsg);
			}else
			{
				System.out.println(LOG_TAG + objTag + " - " + objMsg);
			}
			
		}
	}
	
	public static void exceptionOut(Object objMsg)
	{
		String strMsg = String.valueOf(objMsg);
		if(strMsg.length() > 4000)
		{
			show(LOG_TAG+"异常续", strMsg);
		}else
		{
			System.out.println(LOG_TAG+"异常-" + objMsg);
		}
	}
	
	
	/**
	 * Example: a 9000-character string, measured after trim, prints chunks numbered 1, 2 and 3
	 * holding 4000, 4000 and 1000 characters, each prefixed by the tag.
	 */
	public static void show(String tag, String str) {
	    str = str.trim();
	    int index = 0;
	    int maxLength = 4000;
	    String sub;
	    while (index < str.length()) {
	        // java的字符不允许指定超过总的长度end
	        if (str.length() <= index + maxLength) {
	            sub = str.substring(index);
	        } else {
	            sub = str.substring(index, index + maxLength);
	        }

	        index += maxLength;
	        int d = (index)/maxLength;
	        System.out.println(tag+String.valueOf(d)+"-"+sub);
	    }
	}
}
