/*
 * Shows the detail of a wallet opened from WalletListPopup. On create, if the user has logged in
 * since the list was last laid out, it sets a callback on that list and reloads it, then takes the
 * wallet with the same offer location id and redraws. changeWallet asks for login first when the
 * user is logged out.
 */
package com.teltatro.qbonsdk.popup;

import android.os.Bundle;

import com.teltatro.qbonsdk.fragment.WalletDetailFragment;
import com.teltatro.qbonsdk.solomo.data.Wallet;

import java.util.ArrayList;

/**
 * Wallet item list --> wallet details
 * 
 *
 */
public class WalletDetailPopup extends WalletDetailFragment {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			// WalletListPopup.clickWallet stores itself under KEY_CONTROLLER_LAST; a failed cast
			// or any other exception here is caught and printed, and the detail shows without a
			// reload.
			final WalletListPopup controller = (WalletListPopup) getLastController();
			
			if ( controller.loginStatus == false && m.isLogin() ){
				// logged in since the list was loaded: reload it and refresh this wallet
				
				controller.setWalletListCallback(new WalletListPopup.DetailCallListCallback() {
					@Override
					public void onSuccess(ArrayList<Wallet> walletItemList) {
						for ( Wallet wallet : walletItemList ){
							// The ids are compared as long values because == on two Long objects
							// compares references.
							if ( wallet.getOfferLocationId().longValue() == WalletDetailPopup.this.wallet.getOfferLocationId().longValue() ){
								WalletDetailPopup.this.wallet = wallet;
								refreshLayout();
								break;
							}
						}
					}
				});
				
				// This reloads with false, the same argument position where walletBranch passes
				// isRedeemed; the callback above then runs from getWalletDone.
				controller.refreshWallet(false);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void changeWallet(){
		if ( !m.isLogin() ) {
			showLogin(null);
			return ;
		}
		super.changeWallet();
	}

}
