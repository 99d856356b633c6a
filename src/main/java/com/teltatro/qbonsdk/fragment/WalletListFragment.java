/*
 * Lists the logged-in member's wallet entries under two tabs, not redeemed and redeemed, with
 * isRedeemed recording the tab shown. refreshWallet fetches one tab from Solomo, and getWalletDone
 * commits the tab and swaps the returned list into the adapter only after a successful reply.
 * Tapping an entry opens WalletDetailFragment unless the offer is inactive or has no redemptions
 * left, in which case deletion is offered; a long press also offers deletion. onPageVisible checks
 * login and reads two refresh flags from this fragment's data: one set by the detail screen after
 * a redemption, and KEY_REFRESH_LIST.
 */
package com.teltatro.qbonsdk.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.adapter.WalletAdapter;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.solomo.data.Wallet;
import com.teltatro.qbonsdk.solomo.data.WalletListResponse;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.solomo.trans.WalletParser;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.ListViewUtil;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.layout.WalletListLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class WalletListFragment extends BaseFragment {

	protected WalletListLayout walletListLayout;
	private WalletAdapter walletAdapter;
	// 未兌換or已兌現
	protected boolean isRedeemed = false;
	/**
	 * Starts empty for the adapter and is replaced by the response list on each successful fetch.
	 */
	protected ArrayList<Wallet> walletList = new ArrayList<Wallet>();
	private Solomo solomo;
	private GpsManager gpsManager;
	private ImageLoader imageLoader;
	private ListViewUtil listViewUtil;

	@Override
	protected void init() {
		m.setCurrentMenu(1);
		solomo = m.getSolomo(activity);
		gpsManager = m.getGpsManager(activity);
		listViewUtil = new ListViewUtil();
		imageLoader = m.getImageLoader(activity, R.drawable.qbon_img_list);
	}

	@Override
	protected void setLayout() {
		walletListLayout = new WalletListLayout(activity);
		ViewUtil.setMenuLayout(this, walletListLayout.menuLayout);
		// The list view is bound here; onPageVisible later calls setSelectionFromTop on it.
		listViewUtil.setListView(walletListLayout.walletListView);
	}

	@Override
	protected void setListener() {

		walletListLayout.closeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragmentState.onFragmentAllClose();
			}
		});

		walletListLayout.filterLayout.notRedeemLayout.setOnClickListener(getFilterListener(false));
		walletListLayout.filterLayout.redeemedLayout.setOnClickListener(getFilterListener(true));
	}

	private View.OnClickListener getFilterListener(final boolean redeem) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 重新點擊相同選項不反應
				if (isRedeemed == redeem) {
					return;
				}
				// The tab changes only after the fetch succeeds, because isRedeemed is set in
				// getWalletDone; a failed request leaves the old tab highlighted.
				refreshWallet(redeem);
			}
		};
	}

	@Override
	public ViewGroup getLayout() {
		return walletListLayout;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		walletBranch();
	}

	/**
	 * 錢包分流
	 */
	protected void walletBranch() {
		// The tabs are drawn and the adapter created before any fetch, because getWalletDone uses
		// walletAdapter; when not logged in, the login screen is shown instead of fetching.
		refreshLayout();
		initAdapter();
		// 檢查登入
		if (!m.isLogin()) {
			showLogin(getLastController());
		} else {
			refreshWallet(isRedeemed);
		}
	}

	public void refreshWallet(final boolean redeem) {

		// Clears the refresh flag, so a later onPageVisible refetches only if something sets it
		// again; onPageVisible unboxes this value.
		getFragmentData().put(BaseFragment.KEY_REFRESH_LIST, false);
		showProgressBar();
		solomo.getWalletOffers(m.getProfile().getMember().getId(), redeem, gpsManager.getLocation(),
				new ApiHandler(activity, this) {
					@Override
					public void onSuccess(String responseBody) {
						dismissProgressBar();
						WalletParser parser = ParserTool.parse(new WalletParser(), responseBody);
						WalletListResponse walletListResponse = parser
								.getParserObject();
						getWalletDone(walletListResponse, redeem);
					}

					@Override
					public void onFail(SolomoResponse solomoResponse) {
						dismissProgressBar();
						showSimpleDialog(solomoResponse.getMessage());
					}

				});
	}

	protected void getWalletDone(WalletListResponse walletListResponse, boolean redeem) {
		// The requested tab becomes current only here, after a successful reply.
		isRedeemed = redeem;
		refreshLayout();
		walletList = walletListResponse.getData();
		// The adapter gets the new list object, since walletList now refers to the response data.
		walletAdapter.setList(walletList);
	}

	protected void initAdapter() {
		walletAdapter = new WalletAdapter(getActivity(), walletList);
		walletAdapter.setShowMissionType(false);
		walletListLayout.walletListView.setAdapter(walletAdapter);
		walletAdapter.setImageLoader(imageLoader);

		walletAdapter.setAdapterListener(new WalletAdapter.AdapterListener() {

			@Override
			public void onItemClick(Wallet wallet) {

				// 沒有上架
				if (wallet.getOfferActive().equals("false")) {
					// An offer whose active field is the string "false" cannot be opened; it can
					// only be deleted.
					deleteWallet(wallet, activity.getString(R.string.qbon_wallet_not_sale_text));
					return;
				}
				// 無可兌換次數
				if (wallet.getRedemptionsRemaining() <= 0) {
					// A remaining count of zero or less also leads only to deletion.
					deleteWallet(wallet, activity.getString(R.string.qbon_wallet_no_num_text));
					return;
				}
				// 可以點選
				clickWallet(wallet);
			}

			@Override
			public void onItemLongClick(Wallet wallet) {
				deleteWallet(wallet, activity.getString(R.string.qbon_delete_confirm));
			}

		});
	}

	/**
	 * 點擊進入詳細頁面
	 * 
	 * @param wallet
	 */
	protected void clickWallet(Wallet wallet) {
		// The detail screen gets the entry and this fragment as its last controller; it sets
		// KEY_REFRESH_WALLET_LIST on that controller after a redemption.
		WalletDetailFragment controller = new WalletDetailFragment();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(BaseFragment.KEY_WALLET_DETAIL_DATA, wallet);
		map.put(BaseFragment.KEY_CONTROLLER_LAST, this);
		controller.setFragmentData(map);
		fragmentState.onChange(this, controller);
	}

	/**
	 * 刪除
	 */
	protected void deleteWallet(final Wallet wallet, String message) {
		// The message depends on the caller (inactive, no redemptions left, or long press). The
		// negative button deletes by transaction id and, on success, reloads the current tab; the
		// positive button cancels.
		CustomDialog deleteConfirmDialog = new CustomDialog(activity);
		deleteConfirmDialog.setMessage(message);
		deleteConfirmDialog.setNegative(activity.getString(R.string.qbon_delete_text),
				new CustomDialog.IDialogBack() {

					@Override
					public void onclick() {
						showProgressBar();
						solomo.removeWallet(m.getProfile().getMember().getId(),
								wallet.getTransactionId(), gpsManager.getLocation(), new ApiHandler(
										activity, WalletListFragment.this) {

									@Override
									public void onSuccess(String responseBody) {
										dismissProgressBar();
										refreshWallet(isRedeemed);
									}

									@Override
									public void onFail(SolomoResponse solomoResponse) {
										dismissProgressBar();
										showSimpleDialog(solomoResponse.getMessage());
									}
								});

					}
				});
		deleteConfirmDialog.setPositive(activity.getString(R.string.qbon_cancel_text), null);
		deleteConfirmDialog.showDialog();
	}

	/**
	 * The selected tab gets its "_on" background, its point marker and white text, and the other
	 * tab gets orange text.
	 */
	protected void refreshLayout() {
		// 顯示未使用卡或已使用卡
		// 以點選為基準按鈕
		if (isRedeemed) {
			walletListLayout.filterLayout.notRedeemLayout.setBackgroundResource(R.drawable.qbon_btn_label_left);
			walletListLayout.filterLayout.redeemedLayout.setBackgroundResource(R.drawable.qbon_btn_label_right_on);

			walletListLayout.filterLayout.rightPointView.setVisibility(View.VISIBLE);
			walletListLayout.filterLayout.leftPointView.setVisibility(View.GONE);

			walletListLayout.filterLayout.leftText.setTextColor(Color.parseColor(Const.COLOR_ORANGE_BASE));
			walletListLayout.filterLayout.rightText.setTextColor(Color.WHITE);
		} else {
			walletListLayout.filterLayout.notRedeemLayout.setBackgroundResource(R.drawable.qbon_btn_label_left_on);
			walletListLayout.filterLayout.redeemedLayout.setBackgroundResource(R.drawable.qbon_btn_label_right);

			walletListLayout.filterLayout.leftPointView.setVisibility(View.VISIBLE);
			walletListLayout.filterLayout.rightPointView.setVisibility(View.GONE);

			walletListLayout.filterLayout.rightText.setTextColor(Color.parseColor(Const.COLOR_ORANGE_BASE));
			walletListLayout.filterLayout.leftText.setTextColor(Color.WHITE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPageVisible() {
		// 確認登入狀況
		if (!m.isLogin()) {
			showLogin(getLastController());
		} else {
			m.setCurrentMenu(1);

			// The image loader is requested again with this list's drawable and handed to the
			// adapter; the detail screen requests one with a different drawable.
			imageLoader = m.getImageLoader(activity, R.drawable.qbon_img_list);
			walletAdapter.setImageLoader(imageLoader);

			// 是否刷新錢包列表
			boolean refreshKey = (Boolean) getFragmentData().get(BaseFragment.KEY_REFRESH_LIST);
			// 兌換完成
			if (getFragmentData().get(BaseFragment.KEY_REFRESH_WALLET_LIST) != null
					&& (boolean) getFragmentData().get(BaseFragment.KEY_REFRESH_WALLET_LIST)) {
				// 兌換完成跳回未兌現
				getFragmentData().put(BaseFragment.KEY_REFRESH_WALLET_LIST, false);
				// A completed redeem always reloads the not-redeemed tab, which shows once it
				// arrives, and it overrides refresh_key so the list is fetched only once.
				walletList.clear();
				// refresh_key is read before this block, so setting it false afterwards prevents a
				// second fetch in the same call.
				refreshWallet(false);
				refreshKey = false;
			}

			listViewUtil.setSelectionFromTop();

			// 重新整理列表
			if (refreshKey) {
				// 重新整理跳回未兌現
				refreshWallet(false);
			}
		}
	}

	@Override
	protected void onPageInVisible() {

	}
}
