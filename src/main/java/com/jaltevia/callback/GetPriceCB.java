/*
 * Returns a list of SkuDetails on success, or a failure code and message.
 */
package com.jaltevia.callback;

import com.jaltevia.bean.SkuDetails;

import java.util.List;

public interface GetPriceCB {
	void onSuccess(List<SkuDetails> list);

	void onFailed(int code, String message);
}
