/*
 * Common base for the SDK's pages: it links each fragment to the Model singleton and to the host
 * QbonActivity's IFragmentState, builds the page once in onCreate, and turns hide and show changes
 * into onPageInVisible and onPageVisible. Pages pass values to one another through a per-fragment
 * HashMap keyed by the KEY_ constants, with KEY_CONTROLLER_LAST and KEY_CONTROLLER_NEXT used by
 * the login redirect. It also offers one lazily created progress dialog and simple confirm
 * dialogs.
 */
package com.teltatro.qbonsdk.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.util.CustomDialog;

import java.util.HashMap;

public abstract class BaseFragment extends Fragment {
	/**
	 * Keys for fragmentData entries; a page reads a value back under the same constant the sender
	 * used.
	 */
	public static final String KEY_OFFER_PARAMS="offer_params";//用來傳東西需要
	public static final String KEY_OFFER_DATA_ARRAY="offer_data_array";//用來傳dataArray
	public static final String KEY_OFFER_DETAIL_DATA="offer_data_detail";
	public static final String KEY_CAMERA_PHOTO_DATA="carema_photo_data";
	public static final String KEY_WALLET_DETAIL_DATA="wallet_data_detail";
	public static final String KEY_PAID_INFO="paid_info";
	public static final String KEY_CONTROLLER_NEXT="controller_next";
	public static final String KEY_CONTROLLER_LAST="controller_last";
	public static final String KEY_SCAN_RESULT="scan_result";
	public static final String KEY_REFRESH_WALLET_LIST="refresh_wallet_list";
	public static final String KEY_VERIFY_ACCOUNT="vertify_account";
	public static final String KEY_VERIFY_EDIT_TITLE="edit_title";
	public static final String KEY_REFRESH_LIST="refresh_key";
	    
	protected Activity activity;
	/**
	 * Created on first use and then reused, so the show and dismiss calls all act on one dialog.
	 */
	private ProgressDialog progress;
	protected Model m;
	/**
	 * Per-fragment map of values passed between pages; setFragmentData replaces it rather than
	 * merging.
	 */
	private HashMap<String, Object> fragmentData=new HashMap<String, Object>();
	public QbonActivity.IFragmentState fragmentState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Hlog.v(this.getClass().getName() + ":: " +" onCreate");

		m = Model.getInstance();
		activity = getActivity();
		// The host must be a QbonActivity, or this cast throws ClassCastException.
		fragmentState =((QbonActivity) getActivity()).getFragmentState();
		
		// setLayout must run before setListener because listeners attach to the views it creates,
		// as in AccountInfoFragment.
		init();
		setLayout();
		setListener();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		 Hlog.v(this.getClass().getName() + ":: " +" setUserVisibleHint is::"+isVisibleToUser);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The same layout object is returned on every call, so it is first detached from any old
		// parent; adding a view that still has a parent throws IllegalStateException.
		if (getLayout().getParent() != null) {
			((ViewGroup) getLayout().getParent()).removeView(getLayout());
		}
		return getLayout();
	}
	
	/**
	 * Returns null when no back controller was stored under KEY_CONTROLLER_LAST.
	 */
	protected BaseFragment getLastController(){
		return (BaseFragment) fragmentData.get(KEY_CONTROLLER_LAST);
	}
	
	/**
	 * init(),setLayout(),setListener()順序是組裝系統
	 */
	protected abstract ViewGroup getLayout();
	protected abstract void init();
	protected abstract void setLayout();
	protected abstract void setListener();
	protected abstract void onPageVisible();
	protected abstract void onPageInVisible();

	@Override
	public void onDestroy() {
		super.onDestroy();
		Hlog.v(this.getClass().getName() + ":: " +" onDestroy");
	}
	
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show changes are routed to the subclass hooks, so pages refresh or pause
        // without being recreated.
        if (hidden) {
    		Hlog.v(this.getClass().getName() + ":: " +" onPageInVisible");
        	onPageInVisible();        	
        } else {  
    		Hlog.v(this.getClass().getName() + ":: " +" onPageVisible");
        	onPageVisible();
        }
    }
	
	public void showProgressBar() {
		if (progress == null)
			progress = new ProgressDialog(activity);
		// Nothing is shown once the activity is null or finishing; a dialog already showing is not
		// shown again, and this one cannot be cancelled.
		if (activity != null && !activity.isFinishing()) {
			if (!progress.isShowing()) {
				progress.setCancelable(false);
				progress.show();
			}
		} else {
			return;
		}
	}

	public HashMap<String, Object> getFragmentData() {
		return fragmentData;
	}

	public void setFragmentData(HashMap<String, Object> fragmentData) {
		this.fragmentData = fragmentData;
	}
	
	
	public void showCancelProgressBar() {
		if (progress == null)
			progress = new ProgressDialog(activity);
		if (activity != null && !activity.isFinishing()) {
			if (!progress.isShowing()) {
				// Same as showProgressBar except that the user may cancel the dialog.
				progress.setCancelable(true);
				progress.show();
			}
		} else {
			return;
		}
	}

	public void dismissProgressBar() {
		if (progress == null)
			progress = new ProgressDialog(activity);
		if (activity != null && !activity.isFinishing()) {
			// Dismisses only while showing, so repeated calls do nothing.
			if (progress.isShowing()) {
				progress.dismiss();
			}
		} else {
			return;
		}
	}
	
	public void showSimpleDialog(String msg){
		CustomDialog customDialog = new CustomDialog(activity);
		customDialog.setMessage(msg);
		customDialog.setPositive(activity.getString(R.string.qbon_confirm_text), null);
		customDialog.showDialog();
	}
	
	public void showSimpleDialog(String msg, CustomDialog.IDialogBack iDialogBack){
		CustomDialog customDialog = new CustomDialog(activity);
		customDialog.setMessage(msg);
		customDialog.setPositive(activity.getString(R.string.qbon_confirm_text), iDialogBack);
		customDialog.showDialog();
	}
	
	public void showSimpleDialogWithoutCancel(String msg, CustomDialog.IDialogBack iDialogBack){
		CustomDialog customDialog = new CustomDialog(activity);
		customDialog.setCancelable(false);
		customDialog.setMessage(msg);
		customDialog.setPositive(activity.getString(R.string.qbon_confirm_text), iDialogBack);
		customDialog.showDialog();
	}
	
	public void showLogin(BaseFragment backController){
		// Login gets a new map that records this page as the next controller and backController as
		// the last one.
		HashMap<String, Object> fragmentData=new HashMap<String, Object>();
		fragmentData.put(BaseFragment.KEY_CONTROLLER_NEXT, this);
		fragmentData.put(BaseFragment.KEY_CONTROLLER_LAST, backController);
		LoginFragment loginController = new LoginFragment();
		loginController.setFragmentData(fragmentData);
		fragmentState.onChange(this, loginController);
	}
	
	public void showLogin(BaseFragment backController,BaseFragment nextController){
		HashMap<String, Object> fragmentData=new HashMap<String, Object>();
		// Same as the overload above, but the page to record as next is given explicitly.
		fragmentData.put(BaseFragment.KEY_CONTROLLER_NEXT, nextController);
		fragmentData.put(BaseFragment.KEY_CONTROLLER_LAST, backController);
		LoginFragment loginController = new LoginFragment();
		loginController.setFragmentData(fragmentData);
		fragmentState.onChange(this, loginController);
	}
	
	
	
	

}
