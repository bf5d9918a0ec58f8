/*
 * Passes back a single message string with the Mopub initialization result.
 */
package com.jaltevia.callback;

public interface MopubInitCB {
	public void onInitResult(String message);
}
