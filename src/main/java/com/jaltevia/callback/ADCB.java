/*
 * Receives ad events: each one except onMopubError carries the ad unit id, and errors also give an
 * ad type and a message.
 */
package com.jaltevia.callback;

public interface ADCB {
	void onAdLoaded(String adUnitId);

	// 加载异常时回调
	void onError(int ADType, String adUnitId, String message);

	// 视频完整播放完毕
	void onRewardedVideoCompleted(String adUnitId);

	// 视频播放完成手动关闭
	void onRewardedVideoClosed(String adUnitId);

	// 记录广告的展示
	void onLoggingImpression(String adUnitId);

	// 记录广告的点击事件
	void onAdClicked(String adUnitId);

	void onMopubError(String result);
}
