/*
 * Shows the logged-in member's favorite offers and lets the user open, wallet-add or remove them.
 * The adapter is set up first. If nobody is logged in, the login screen is shown instead of
 * loading, both on create and whenever the page becomes visible. refreshFavorite fetches the list
 * and clears the KEY_REFRESH_LIST flag in the fragment data, and onPageVisible refetches only when
 * another screen has set that flag to true. Removing a favorite asks for confirmation, calls the
 * server, and then reloads the whole list.
 */
package com.teltatro.qbonsdk.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.adapter.OfferAdapter;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.OfferListResponse;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.solomo.trans.OfferParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.ListViewUtil;
import com.teltatro.qbonsdk.util.OfferControlUtil;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.layout.FavoriteListLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 喜好見證
 * <br>
 *
 */
public class FavoriteListFragment extends BaseFragment {

    private FavoriteListLayout favoriteListLayout;
    /**
     * The adapter is built over this list. refreshFavorite later replaces it with the parsed
     * response list and passes that to the adapter as well.
     */
    private ArrayList<Offer> favoriteList = new ArrayList<Offer>();
    private OfferAdapter favoriteAdapter;
    private Solomo solomo;
    private GpsManager gpsManager;
    private ListViewUtil listViewUtil;
    private ImageLoader imageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAdapter();
        // The adapter is still set up before this check, so the list view has an adapter even when
        // loading is skipped for a logged-out user.
        if(!m.isLogin()) {
            showLogin(getLastController());
            return;
        }
        refreshFavorite();
    }

    private void refreshFavorite() {
        // Clearing the flag before the request means onPageVisible will not refetch again until
        // another screen sets it to true.
        getFragmentData().put(BaseFragment.KEY_REFRESH_LIST, false);
        showProgressBar();
        // Requires a logged-in profile, since the member id comes from it; both callers check
        // m.isLogin first.
        solomo.getFavorites(m.getProfile().getMember().getId(), gpsManager.getLocation(), new ApiHandler(activity, this) {
            @Override
            public void onSuccess(String responseBody) {
                dismissProgressBar();
                OfferParser parser = ParserTool.parse(new OfferParser(), responseBody);
                OfferListResponse offerListResponse = parser.getParserObject();
                // Replaces the list with the parsed data instead of merging into it.
                favoriteList = offerListResponse.getData();
                favoriteAdapter.setList(favoriteList);
            }

            @Override
            public void onFail(SolomoResponse response) {
                dismissProgressBar();
                showSimpleDialog(response.getMessage());
            }
        });
    }

    private void initAdapter() {
        // Uses favoriteListLayout and imageLoader, so setLayout and init must already have run
        // when onCreate calls this.
        favoriteAdapter = new OfferAdapter(getActivity(), favoriteList);

        // Switches the adapter's item handling to favorites mode.
        favoriteAdapter.setFavoriteMode();

        favoriteAdapter.setImageLoader(imageLoader);
        favoriteListLayout.favoriteListView.setAdapter(favoriteAdapter);
        favoriteAdapter.setAdapterListener(new OfferAdapter.AdapterListener() {

            @Override
            public void onItemClick(Offer offer) {
                clickOffer(offer);
            }

            @Override
            public void onAddFavoriteClick(Offer offer) {
                //加入喜好見證
                OfferControlUtil.clickAddFavorite(offer, FavoriteListFragment.this, fragmentState, activity, solomo, gpsManager, false);
            }

            @Override
            public void onAddWalletClick(Offer offer) {
                //加入錢包
                OfferControlUtil.clickAddWallet(offer, FavoriteListFragment.this, fragmentState, activity, solomo, gpsManager, false);
            }

            // A long press on an item is the removal gesture in this list.
            @Override
            public void onLongClick(Offer offer) {
                //移除我的喜好見證
                deleteFavorite(offer);
            }
        });
    }

    private void clickOffer(Offer offer) { //點開商品
        HashMap<String, Object> data = new HashMap<>();
        data.put(BaseFragment.KEY_OFFER_DETAIL_DATA, offer);
        // Passing this fragment as the last controller lets the detail screen return here and
        // write data back into it.
        data.put(BaseFragment.KEY_CONTROLLER_LAST, FavoriteListFragment.this);
        OfferDetailFragment offerDetailFragment = new OfferDetailFragment();
        offerDetailFragment.setFragmentData(data);
        fragmentState.onChange(FavoriteListFragment.this, offerDetailFragment);
    }

    private void deleteFavorite(final Offer offer) {
        CustomDialog deleteConfirmDialog = new CustomDialog(activity);
        deleteConfirmDialog.setMessage(activity.getString(R.string.qbon_delete_confirm));
        deleteConfirmDialog.setNegative(activity.getString(R.string.qbon_confirm_text), new CustomDialog.IDialogBack() {
            @Override
            public void onclick() {
                showProgressBar();
                // The offer is identified by its offer-location id, not by the offer itself.
                solomo.removeFavorite(m.getProfile().getMember().getId(), offer.getOfferLocationId(), gpsManager.getLocation(), new ApiHandler(activity, FavoriteListFragment.this) {

                    @Override
                    public void onSuccess(String responseBody) {
                        dismissProgressBar();
                        // After a removal the full list is fetched again instead of deleting the
                        // row locally, which also resets the refresh flag.
                        refreshFavorite();
                    }

                    @Override
                    public void onFail(SolomoResponse response) {
                        dismissProgressBar();
                        showSimpleDialog(response.getMessage());
                    }
                });
            }
        });
        // The positive button is labelled cancel and takes a null callback, so it only closes the
        // dialog.
        deleteConfirmDialog.setPositive(activity.getString(R.string.qbon_cancel_text), null);
        deleteConfirmDialog.showDialog();
    }

    @Override
    protected void setListener() {
        favoriteListLayout.closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes every fragment, not just this one.
                fragmentState.onFragmentAllClose();
            }
        });
    }

    @Override
    public ViewGroup getLayout() {
        return favoriteListLayout;
    }

    @Override
    protected void setLayout() {
        favoriteListLayout = new FavoriteListLayout(activity);
        ViewUtil.setMenuLayout(this, favoriteListLayout.menuLayout);
        // listViewUtil has to exist before this line, so init must run before setLayout.
        listViewUtil.setListView(favoriteListLayout.favoriteListView);
    }

    @Override
    protected void init() {
        // Selects menu entry 0 for this screen; onPageVisible sets it again when the page returns
        // to view.
        m.setCurrentMenu(0);
        solomo = m.getSolomo(activity);
        gpsManager = m.getGpsManager(activity);
        listViewUtil = new ListViewUtil();
        // Creates the image loader with the list placeholder drawable; onPageVisible replaces it
        // each time the page is shown.
        imageLoader = m.getImageLoader(activity, R.drawable.qbon_img_list);
    }

    @Override
    protected void onPageVisible() {
        if(!m.isLogin()) {
            showLogin(getLastController());
            return;
        }
        m.setCurrentMenu(0);
        // Restores the scroll position through the ListViewUtil bound to the list in setLayout.
        listViewUtil.setSelectionFromTop();
        imageLoader = m.getImageLoader(activity, R.drawable.qbon_img_list);
        favoriteAdapter.setImageLoader(imageLoader);

        // Unboxes the flag, so KEY_REFRESH_LIST must be present in the fragment data.
        // refreshFavorite stores false there on every load.
        boolean isRefresh = (Boolean) getFragmentData().get(BaseFragment.KEY_REFRESH_LIST);
        if(isRefresh) {
            refreshFavorite();
        }
    }

    @Override
    protected void onPageInVisible() {

    }
}
