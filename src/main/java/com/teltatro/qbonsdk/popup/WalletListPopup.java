/*
 * Popup version of the wallet list. It hides the menu bars, shows the gray layout only when logged
 * in and records the login state at each layout refresh so WalletDetailPopup can tell whether a
 * login happened later. Each finished load is passed on to an optional callback. Clicking a wallet
 * opens a WalletDetailPopup and gives it both the wallet and this list.
 */
package com.teltatro.qbonsdk.popup;

import android.os.Bundle;
import android.view.View;

import com.teltatro.qbonsdk.fragment.BaseFragment;
import com.teltatro.qbonsdk.fragment.WalletListFragment;
import com.teltatro.qbonsdk.solomo.data.Wallet;
import com.teltatro.qbonsdk.solomo.data.WalletListResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * the items of offer wallet list
 * 
 *
 */
public class WalletListPopup extends WalletListFragment {
	
	private DetailCallListCallback callback;

	/**
	 * Package-private so WalletDetailPopup can read it; it is set on each refreshLayout.
	 */
	boolean loginStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	protected void walletBranch() {
		// refreshLayout runs before refreshWallet, so loginStatus is recorded before the load
		// starts.
		refreshLayout();
		initAdapter();
		refreshWallet(isRedeemed);
		
		walletListLayout.menuLayout.setVisibility(View.GONE);
		walletListLayout.menuHeightLayout.setVisibility(View.GONE);
	}

	@Override
	protected void getWalletDone(WalletListResponse response, boolean isRedeemed) {
		// The callback runs after the parent's handling and receives the walletList field.
		super.getWalletDone(response, isRedeemed);
		if ( callback != null )
			callback.onSuccess(walletList);
	}
	
	public void setWalletListCallback(DetailCallListCallback callback){
		// Only one callback is kept; a new one replaces the old, and it stays set for every later
		// load.
		this.callback = callback;
	}
	
	@Override
	protected void refreshLayout() {
		
		loginStatus = m.isLogin(); 
		
		if ( m.isLogin() )
			walletListLayout.grayLayout.setVisibility(View.VISIBLE);
		else
			walletListLayout.grayLayout.setVisibility(View.GONE);
  
		super.refreshLayout();
	}
	
	@Override
	protected void clickWallet(Wallet wallet){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(BaseFragment.KEY_WALLET_DETAIL_DATA, wallet);
		map.put(BaseFragment.KEY_CONTROLLER_LAST, this);
		WalletDetailPopup controller = new WalletDetailPopup();
		controller.setFragmentData(map);
		// fragmentState switches the view from this list to the new detail fragment.
		fragmentState.onChange(this, controller);
	}
	

	public static interface DetailCallListCallback{
		void onSuccess(ArrayList<Wallet> walletItemList);
	}
	
}
