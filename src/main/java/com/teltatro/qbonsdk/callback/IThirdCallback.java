package com.teltatro.qbonsdk.callback;

/**
 * Callback with a success flag and a detail string, plus a loading notice.
 */
public interface IThirdCallback {
	/**
	 * Finish.
	 *
	 * @param isSuccess the is success
	 * @param detail the detail
	 */
	public void onFinish(boolean isSuccess, String detail);
	/**
	 * On loading.
	 */
	public void onLoading();
}
