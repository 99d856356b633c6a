/*
 * Base request callback. onConnectSuccess reads the code and status of a reply; on
 * MappingTable.ERROR_SSO_AUTH_3014 it shows a token-expiry dialog that the user cannot cancel and
 * logs the user out. Otherwise it routes to the subclass's onSuccess with the raw JSON, or to
 * onFail with the parsed response. onConnectFail shows a connection-error dialog whose confirm
 * button calls the overridable onConnectFailListener hook. The RESULT_* codes declared here are
 * what the ObjectParser subclasses report from getType.
 */
package com.teltatro.qbonsdk.util;

import android.app.Activity;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.MappingTable;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.fragment.BaseFragment;
import com.teltatro.qbonsdk.fragment.OfferListFragment;
import com.teltatro.qbonsdk.solomo.IBaseRequestCallback;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;

import org.json.JSONObject;

public abstract class ApiHandler implements IBaseRequestCallback {
	
	public final static String RESPONSE_SUCCESS = "ok";
	public final static String RESPONSE_VALID = "true";
	
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_FAIL = 1;
	public static final int RESULT_PARSE_FAIL = 2;
	public static final int CONNECT_FAIL = 3;
	
	Activity activity;
	BaseFragment fragment;
	
	public abstract void onSuccess(String json);
	public abstract void onFail(SolomoResponse response);
	
	public ApiHandler(Activity activity, BaseFragment fragment){
		this.activity = activity;
		this.fragment = fragment;
	}
	
	public void onConnectSuccess(String json) {
		// The empty defaults keep the equals checks below from throwing when parsing fails; status
		// "" then routes to onFail with the substitute response.
		String code = "";
		String status = "";
		SolomoResponse response = null;
		try {
			JSONObject jo = new JSONObject(json);
			response = JSONConverter.toObject(jo, SolomoResponse.class);
			code = response.getCode();
			status = response.getStatus();
		} catch (Exception e) {
			e.printStackTrace();
			response = new SolomoResponse();
			response.setMessage(activity.getString(R.string.qbon_connect_parse_fail));
			response.setDetail(activity.getString(R.string.qbon_connect_parse_fail));
		}
		
		// 3014: token expired, force logout
		if(code.equals(MappingTable.ERROR_SSO_AUTH_3014)){
			// Without a fragment, logout happens at once and the dialog has no action; with one,
			// logout and the login screen wait until the user confirms.
			if(fragment == null){
				Model.getInstance().logout(activity);
				notValid(activity.getString(R.string.qbon_token_expire), null);
			}else{
				fragment.dismissProgressBar();
				notValid(activity.getString(R.string.qbon_token_expire), new CustomDialog.IDialogBack() {
					@Override
					public void onclick() {
						Model.getInstance().logout(fragment.getActivity());
						fragment.showLogin(new OfferListFragment(), new OfferListFragment());
					}
				});
			}
		}else{
			if(status.equals(RESPONSE_SUCCESS)){
				onSuccess(json);
			}else{
				onFail(response);
			}
		}
	}
	
	private void notValid(String msg, CustomDialog.IDialogBack dialogBack){
		CustomDialog dialog = new CustomDialog(activity);
		// Not cancelable, so the confirm button is the only way to close the token-expiry dialog.
		dialog.setCancelable(false);
		dialog.setMessage(msg);
		dialog.setPositive(activity.getString(R.string.qbon_confirm_text), dialogBack);
		dialog.showDialog();
	}

	public void onConnectFail(String code, String exception) {
		if(fragment != null)
			fragment.dismissProgressBar();
		// This dialog keeps the builder's default cancelability, so closing it with back skips
		// onConnectFailListener.
		CustomDialog dialog = new CustomDialog(activity);
		dialog.setMessage(activity.getString(R.string.qbon_connect_fail));
		dialog.setPositive(activity.getString(R.string.qbon_confirm_text), new CustomDialog.IDialogBack() {
			@Override
			public void onclick() {
				onConnectFailListener();
			}
		});
		dialog.showDialog();
	}
	
	protected void onConnectFailListener(){
		
	}

}
