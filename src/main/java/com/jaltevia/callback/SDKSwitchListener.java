/*
 * Passes a result string through its single mopubSwitch method.
 */
package com.jaltevia.callback;

public interface SDKSwitchListener {
	void mopubSwitch(String result);
}
