/*
 * Account page showing the logged-in member's account, name, mobile and nearby area, with links to
 * contact, about, privacy list, tutorial, password change and logout. BaseFragment.onCreate runs
 * init, setLayout and setListener; this class then either redirects to login or fills the fields
 * from the Model profile, and repeats that check each time the page is shown again. Navigation
 * goes through fragmentState, and logout ends on a new OfferListFragment.
 */
package com.teltatro.qbonsdk.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.layout.AccountInfoLayout;

public class AccountInfoFragment extends BaseFragment {
	private AccountInfoLayout accountInfoLayout;
	private GpsManager gpsManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate so the layout already exists; a guest is sent to login with
		// the previous controller as the back target.
		if(!m.isLogin()){
			showLogin(getLastController());
		}else{
			refreshLayout();
		}		
	}
	
	@Override
	protected void init() {
		// Marks menu item 3 as current; onPageVisible sets the same index again.
		m.setCurrentMenu(3);
		m.initCity();
		gpsManager=m.getGpsManager(activity);
	}

	@Override
	protected void setLayout() {
		accountInfoLayout = new AccountInfoLayout(activity);
		ViewUtil.setMenuLayout(this, accountInfoLayout.menuLayout);
	}
	
	private void refreshLayout(){	
		// The account shown is the email, or the mobile number when SolomoUtil.isNull reports the
		// email as empty.
		String account=m.getProfile().getMember().getEmail();
		if(SolomoUtil.isNull(account)){
			account=m.getProfile().getMember().getMobile();
		}
		accountInfoLayout.areaText.setText(m.getProfile().getMember().getAddress());
		accountInfoLayout.userAccountText.setText(account);
		accountInfoLayout.userNameText.setText(m.getProfile().getMember().getName());
		accountInfoLayout.mobileText.setText(m.getProfile().getMember().getMobile());
		// This second setText replaces the member address with the name of the location nearest
		// the GPS fix.
		accountInfoLayout.areaText.setText(m.getNearLocation(gpsManager.getLocation()));
		
		// For facebook accounts the change-password link is hidden; INVISIBLE keeps its space in
		// the layout.
		if(m.getProfile().getMember().getAccountType().equals("facebook")){
			accountInfoLayout.changePasswordText.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void setListener() {
		accountInfoLayout.closeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragmentState .onFragmentAllClose();	
			}
		});
		accountInfoLayout.contactQbonLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragmentState.onChange(AccountInfoFragment.this, new ContactQbonFragment());
			}
		});
		accountInfoLayout.aboutLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragmentState.onChange(AccountInfoFragment.this, new AboutQbonFragment());
			}
		});
		accountInfoLayout.privateListLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragmentState.onChange(AccountInfoFragment.this, new PrivateListFragment());
			}
		});
		accountInfoLayout.changePasswordText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same email-or-mobile choice as refreshLayout; the account and a title string
				// reach ChangePasswordFragment through its fragment data map.
				String account=m.getProfile().getMember().getEmail();
				if(SolomoUtil.isNull(account)){
					account=m.getProfile().getMember().getMobile();
				}
				ChangePasswordFragment changePasswordFragment=new ChangePasswordFragment();
				changePasswordFragment.getFragmentData().put(BaseFragment.KEY_VERIFY_ACCOUNT, account);
				changePasswordFragment.getFragmentData().put(BaseFragment.KEY_VERIFY_EDIT_TITLE, activity.getString(R.string.qbon_change_current_password));
				fragmentState.onChange(AccountInfoFragment.this, changePasswordFragment);
			}
		});
		accountInfoLayout.tutorLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				QbonTutorFragment fragment = new QbonTutorFragment();
				// Opened with setBackStack(true), unlike the other pages opened from here.
				fragment.setBackStack(true);
				fragmentState.onChange(AccountInfoFragment.this, fragment);
				
			}
		});
		accountInfoLayout.logoutText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CustomDialog logoutDialog = new CustomDialog(activity);
				logoutDialog.setMessage(activity.getString(R.string.qbon_accountinfo_logout_confirm));
				// The confirm label sits on the negative button and runs the logout; the cancel
				// label goes on the positive button with no action.
				logoutDialog.setNegative(activity.getString(R.string.qbon_confirm_text), new CustomDialog.IDialogBack() {
					
					@Override
					public void onclick() {
						// The Facebook session is ended first, when Model holds a Facebook helper,
						// and then the app account.
						if (m.getFacebookUtil() != null){
							m.getFacebookUtil().logout(activity);
						}
						logout();
					}
				});
				logoutDialog.setPositive(activity.getString(R.string.qbon_cancel_text), null);
				logoutDialog.showDialog();
			}
		});

	}
	
	private void logout() {
		// Ends the member session in Model, then replaces this page with a new offer list.
		m.logout(activity);
		OfferListFragment controller = new OfferListFragment();
		fragmentState.onChange(this, controller);
	}

	@Override
	public ViewGroup getLayout() {
		return accountInfoLayout;
	}

	@Override
	protected void onPageVisible() {
		// Login is checked on every show, not only on creation, so a page shown again after a
		// logout redirects to login.
		if(!m.isLogin()){
			showLogin(getLastController());
		}else{	
			m.setCurrentMenu(3);
			refreshLayout();
		}		
	}

	@Override
	protected void onPageInVisible() {

	}

}
