package com.teltatro.qbonsdk.solomo;

/**
 * ApiConnection reports a request's response body or its failure through this callback contract.
 */
public interface IBaseRequestCallback {
	public void onConnectSuccess(String result);

	public void onConnectFail(String code, String message);
}
