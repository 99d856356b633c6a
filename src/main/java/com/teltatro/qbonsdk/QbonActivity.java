/*
 * Hosts every SDK page as a fragment in one portrait activity with no title bar. onCreate puts a
 * Facebook helper and result callback on the Model singleton and resets the model. changePage then
 * picks the first fragment from the page number in the launching intent. Pages move between each
 * other through the IFragmentState returned by getFragmentState, which looks fragments up by their
 * class name as tag. An already added fragment of that class is shown again rather than adding a
 * second one. Closing the last page finishes the activity, restores the saved Facebook session and
 * calls the host's close listener.
 */
package com.teltatro.qbonsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.data.ParamsSetting;
import com.teltatro.qbonsdk.fragment.BaseFragment;
import com.teltatro.qbonsdk.fragment.LandingPageFragment;
import com.teltatro.qbonsdk.fragment.LoginFragment;
import com.teltatro.qbonsdk.fragment.OfferDetailFragment;
import com.teltatro.qbonsdk.popup.WalletListPopup;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.util.FacebookAssignUtil;
import com.teltatro.qbonsdk.util.JSONConverter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QbonActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// setFacebook runs before setModel so that, after the model is cleared, setModel can point
		// the helper at this activity again if Model still holds it.
		setFacebook();
		setModel();
		setContentView(R.layout.fragment_container);
		changePage();
	}

	private void changePage() {
		int position = 0;
		// Missing extras throw here and are caught, which leaves position 0 and shows the landing
		// page.
		try {
			Bundle bundle = getIntent().getExtras();
			position = bundle.getInt("");
		} catch (Exception e) {
			e.printStackTrace();
		}

		BaseFragment baseFragment = null;
		switch (position) {
		case 1: // load login
			baseFragment = new LoginFragment();
			break;

		case 2: // load wallet
			baseFragment = new WalletListPopup();
			break;

		case 3:
			Bundle bundle = getIntent().getExtras();
			JSONObject offerJson = null;
			Offer offer = null;
			// If the JSON can't be parsed, an empty Offer is shown instead of failing.
			try {
				offerJson = new JSONObject(
						bundle.getString("key_qbon_offer_detail_string"));
				offer = JSONConverter.toObject(offerJson, Offer.class);
			} catch (JSONException e) {
				e.printStackTrace();
				offer = new Offer();
			}
			// The offer reaches OfferDetailFragment through its data map under
			// BaseFragment.KEY_OFFER_DETAIL_DATA.
			HashMap<String, Object> initData = new HashMap<String, Object>();
			initData.put(BaseFragment.KEY_OFFER_DETAIL_DATA, offer);
			baseFragment = new OfferDetailFragment();
			baseFragment.setFragmentData(initData);
			break;

		default: // load offerWall
			baseFragment = new LandingPageFragment();
			break;
		}
		// create fragment and get it instance
		Fragment startFragment = getFragmentByInstance(baseFragment);
		// The first page is added without addToBackStack, so onBack on it sees an empty back stack
		// and closes the activity.
		FragmentTransaction fragmentTransaction = this
				.getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.fragment_container, startFragment).commit();
	}

	public IFragmentState getFragmentState() {
		return new IFragmentState() {
			@Override
			public void onChange(final BaseFragment currentFragment,
					final BaseFragment nextFragment) {
				// If a fragment of the next one's class is already added, the new instance only
				// hands its data to that one, which is shown. Otherwise the new fragment is added
				// under its class name and the step goes on the back stack so onBack can undo it.
				BaseFragment historyFragment = (BaseFragment) getFragmentByInstance(nextFragment);
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				if (historyFragment.isAdded() == true) { // fragment already add,only show
					historyFragment.setFragmentData(nextFragment
							.getFragmentData());
					ft.show(historyFragment);
				} else { // hide the current Fragment and add the next one
					ft.addToBackStack(null);
					ft.add(R.id.fragment_container, nextFragment, nextFragment
							.getClass().getName());
				}
				// The current page is hidden, not removed, so it keeps its state until the stack
				// pops back to it.
				ft.hide(currentFragment);
				ft.commit();
			}

			@Override
			public void onBack(final BaseFragment currentFragment) {
				FragmentManager fm = getSupportFragmentManager();
				if (fm.getBackStackEntryCount() == 0) { // nothing behind this screen
					onFragmentAllClose();
					return;
				}
				FragmentTransaction ft = fm.beginTransaction();
				// Popping reverses the last recorded transaction, which removes the fragment it
				// added and shows the one it hid.
				ft.hide(currentFragment);
				ft.commit();
				fm.popBackStack();
			}

			/**
			 * <p>
			 * finish the Activity and notify the close listener
			 * </p>
			 */
			@Override
			public void onFragmentAllClose() {
				// The saved Facebook session is restored, then the close listener is called if set.
				if (!isFinishing())
					finish();
				if (Model.getInstance().getFacebookUtil() != null)
					Model.getInstance().getFacebookUtil().restoreSession();
				if (Model.getInstance().getQbonCloseListener() != null) {
					Model.getInstance().getQbonCloseListener().onClose();
				}
			}

			@Override
			public void onChangeWithClose(BaseFragment currentFragment,
					BaseFragment nextFragment) {
				// Uses the same reuse rule as onChange, but nothing goes on the back stack and the
				// current page is removed, so back can't return to it.
				BaseFragment historyFragment = (BaseFragment) getFragmentByInstance(nextFragment);
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				if (historyFragment.isAdded() == true) { // fragment already add,only show
					historyFragment.setFragmentData(nextFragment
							.getFragmentData());
					ft.show(historyFragment);
				} else { // replace the current Fragment with the next one
					ft.replace(R.id.fragment_container, nextFragment,
							nextFragment.getClass().getName());
				}
				ft.hide(currentFragment);
				ft.remove(currentFragment);
				ft.commit();
			}
		};
	}

	/**
	 * The system back key does nothing; pages are left through IFragmentState.onBack instead.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Returns the fragment already registered under the argument's class name, or the argument
	 * itself when there is none.
	 */
	private Fragment getFragmentByInstance(Fragment fragment) {
		Fragment data = this.getSupportFragmentManager()
				.findFragmentByTag(fragment.getClass().getName());
		if (data != null)
			return data;
		return fragment;
	}

	private void setFacebook() {
		Model.getInstance().setFacebookUtil(new FacebookAssignUtil());
		Model.getInstance().getFacebookUtil().setActivity(this);
		Model.getInstance().getFacebookUtil().saveSession();
		// Results from Facebook's login activity reach onActivityResult, which forwards them to
		// this callback.
		Model.getInstance().setFacebookCallback(new FacebookCallback() {
			public void onFacebookCallback(Activity activity, int requestCode,
					int resultCode, Intent data) {
				FacebookAssignUtil.FBUtilsOnActivityResult(activity,
						requestCode, resultCode, data);
			}
		});
	}

	private void setModel() {
		Model.getInstance().clear(); // clear model data
		Model.getInstance().restoreProfile(this);
		if (Model.getInstance().getFacebookUtil() != null) {
			Model.getInstance().getFacebookUtil().setActivity(this);
		}
	}

	/**
	 * Only cancels the shared progress dialog when state is saved.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Model model = Model.getInstance();
		model.getProgressDialog(this).cancel();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Static fields start over when the process is recreated. If SolomoUtil.isNull reports the
		// application key at restore time, the activity finishes and the process exits.
		if (SolomoUtil.isNull(ParamsSetting.applicationKey)) {
			finish();
			System.exit(0);
			return;
		}
	}

	@Override
	protected void onDestroy() {
		// The shared GPS manager is stopped before the activity goes away.
		Model.getInstance().getGpsManager(this).stop();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Model.getInstance().getFacebookCallback()
				.onFacebookCallback(this, requestCode, resultCode, data);
	}

	public interface IFragmentState {
		void onChange(BaseFragment currentFragment, BaseFragment nextFragment);

		void onChangeWithClose(BaseFragment currentFragment,
				BaseFragment nextFragment);

		void onBack(BaseFragment currentFragment);

		void onFragmentAllClose();
	}

	public interface FacebookCallback {
		void onFacebookCallback(Activity activity, int requestCode,
				int resultCode, Intent data);
	}
}
