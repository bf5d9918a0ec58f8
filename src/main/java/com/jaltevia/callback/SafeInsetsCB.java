/*
 * Delivers a SafeInsetsBean; this callback has no failure path.
 */
package com.jaltevia.callback;

import com.jaltevia.bean.SafeInsetsBean;

public interface SafeInsetsCB {
	void onSuccess(SafeInsetsBean bean);
}
