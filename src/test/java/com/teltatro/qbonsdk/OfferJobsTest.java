/*
 * Drives the SDK's offer screens end to end under Robolectric against a local offers server. Each
 * test starts a server from the default seed, sometimes altered first, then opens the wall, a
 * detail or the list through Qbon on a plain host activity. It follows the QbonActivity that the
 * host was asked to start, then clicks views and answers alerts while waitFor runs the main looper
 * until network results arrive. State carries between steps through the host's SpInfo preferences
 * and the Model singleton, which freshHost resets before each test. WalletJobsTest reuses
 * listLayout, row and getString from here.
 */
package com.teltatro.qbonsdk;

import static com.teltatro.qbonsdk.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.fragment.*;
import com.teltatro.qbonsdk.util.SpInfo;
import com.teltatro.qbonsdk.view.BannerView;
import com.teltatro.qbonsdk.view.item.OfferItem;
import com.teltatro.qbonsdk.view.layout.*;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The offer wall, list, detail, wallet and favorite adds, and search (jobs J1 to J5). */
@RunWith(RobolectricTestRunner.class)
public class OfferJobsTest {
    /**
     * The embedding app's activity; Qbon asks it to start QbonActivity, and follow builds that
     * activity from the recorded intent.
     */
    Activity host;

    @Before
    public void setUp() {
        // A new host per test; freshHost also recycles the Model, so a profile or close listener
        // left by an earlier test does not carry over.
        host = freshHost();
    }

    /**
     * Opens the wall and returns the started QbonActivity. Which fragment shows first depends on
     * the BEENINAPP preference and on the server's SDK version list.
     */
    QbonActivity openOfferWall() {
        new Qbon(host, true, "app-key").openOfferWall();
        return follow(host);
    }

    /**
     * Returns the list layout only once its adapter holds more than one item, which means offers
     * have arrived after the search header. A list that never fills fails after waitFor's limit.
     */
    static OfferListLayout listLayout(QbonActivity activity) {
        OfferListFragment list = shown(activity, OfferListFragment.class);
        OfferListLayout layout = (OfferListLayout) list.getLayout();
        waitFor(() -> layout.offerListView.getAdapter().getCount() > 1);
        return layout;
    }

    @Test
    public void firstRunShowsTheTutorialThenTheOfferList() throws Exception {
        startServer();
        // The host's version name gets a space and an ampersand; the flow below must still reach
        // the list with it.
        shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName()).versionName = "2.0 beta & more";
        QbonActivity activity = openOfferWall();
        // With BEENINAPP unset, the tutorial is shown before the list.
        QbonTutorFragment tutor = shown(activity, QbonTutorFragment.class);
        ViewPager pager = find(tutor.getView(), ViewPager.class);
        // Index 2 is the third tutorial page, and its QbonDesLayout3 text leads on to the list
        // once the pager has built it.
        pager.setCurrentItem(2);
        waitFor(() -> find(pager, QbonDesLayout3.class) != null);
        click(find(pager, QbonDesLayout3.class).desText);
        OfferListLayout layout = listLayout(activity);
        assertEquals(21, layout.offerListView.getAdapter().getCount()); // the search header and 20 offers
        // Finishing the tutorial records BEENINAPP, so later opens skip it; openList sets the same
        // flag directly.
        assertTrue(new SpInfo(host).getBoolean(SpInfo.KEY_BOOLEAN_BEENINAPP));
    }

    @Test
    public void unsupportedSdkOpensTheUpdatePage() throws Exception {
        // An empty sdkVersions list means the SDK's version is not listed as supported, so the
        // wall shows the invalid page instead of the tutorial or list.
        startServer(seed -> seed.put("sdkVersions", new JSONArray()));
        QbonActivity activity = openOfferWall();
        QbonInVaildFragment page = shown(activity, QbonInVaildFragment.class);
        QbonInVaildLayout layout = (QbonInVaildLayout) page.getLayout();
        assertEquals(server.baseUrl() + "sdk/update", shadowOf(layout.webView).getLastLoadedUrl());
        click(layout.closeLayout);
        // Closing that page finishes the whole activity.
        assertTrue(activity.isFinishing());
    }

    /**
     * Sets the tutorial flag first, so the offer list is the first screen shown.
     */
    QbonActivity openList() {
        new SpInfo(host).putBoolean(SpInfo.KEY_BOOLEAN_BEENINAPP, true);
        return openOfferWall();
    }

    @Test
    public void offerListShowsBannersAndPagesOnScroll() throws Exception {
        // Adds a banner whose image and link are empty strings; the pagers below must still count
        // 4 pages.
        startServer(seed -> seed.getJSONArray("banners").put(new org.json.JSONObject().put("oriImage", "").put("bannerUrl", "")));
        QbonActivity activity = openList();
        OfferListLayout layout = listLayout(activity);
        // The list shows this push alert; the test reads it and leaves it open.
        assertEquals(getString(R.string.qbon_device_not_able_receive_push), message(dialog()));
        BannerView banner = layout.searchLayout.bannerView;
        waitFor(() -> banner.bannerPager.getAdapter() != null);
        assertEquals(4, banner.bannerPager.getAdapter().getCount());
        // The empty view carries its own banner pager, loaded with the same 4 pages.
        assertEquals(4, layout.emptyView.bannerView.bannerPager.getAdapter().getCount());
        // Each right-arrow click moves exactly one page, from 0 to 1, 2 and 3, and the arrow stays
        // visible until the last page.
        for (int page = 1; page <= 3; page++) {
            assertEquals(View.VISIBLE, banner.rightArrowImage.getVisibility());
            click(banner.rightArrowImage);
            assertEquals(page, banner.bannerPager.getCurrentItem());
        }
        assertEquals(View.GONE, banner.rightArrowImage.getVisibility()); // the last banner
        // Past the first page, the left arrow is visible.
        assertEquals(View.VISIBLE, banner.leftArrowImage.getVisibility());

        ListView list = layout.offerListView;
        server.close(); // the next page fails once
        // Reaching the last row with the list idle asks for the next page, and that request meets
        // the closed server.
        scrollToEnd(list);
        press(dialogSaying(getString(R.string.qbon_connect_fail)), AlertDialog.BUTTON_POSITIVE);
        // After the failure is acknowledged, no loading footer is left on the list.
        assertEquals(0, list.getFooterViewsCount());
        // A new server answers the retried scroll. The 24 rows are the header, 20 offers and 3
        // more from the second page.
        startServer();
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getCount() == 24);
        assertEquals(0, list.getFooterViewsCount());
        assertEquals(View.GONE, layout.emptyView.getVisibility());
    }

    /**
     * setSelection alone does not report a scroll-state change, so after the last row becomes
     * visible, the list's own listener is called with SCROLL_STATE_IDLE. That is the event that
     * makes the list page.
     */
    static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Resolves a string resource through the Robolectric application, so assertions follow the
     * SDK's own resources. WalletJobsTest imports this method.
     */
    static String getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void offerDetailShowsTheOfferItsStoreAndMap() throws Exception {
        startServer();
        QbonActivity activity = openDetail(host, 301);
        OfferDetailLayout layout = (OfferDetailLayout) shown(activity, OfferDetailFragment.class).getLayout();
        assertEquals("Mango shaved ice", layout.offerNameText.getText().toString());
        // The expected text is the resource itself, compared with what the detail renders.
        assertEquals(getString(R.string.qbon_detail_ticket_last_num), layout.numText.getText().toString()); // 12 left
        assertEquals("About $30", layout.valueText.getText().toString());
        assertEquals("1345M", layout.distanceText.getText().toString());
        StoreInfoLayout store = layout.storeInfoLayout;
        assertEquals("Ice Monster Yongkang", store.offerInfoNameText.getText().toString());
        // Waits for layout so that positions are real; the phone row must start at or below the
        // bottom of the store name, so the two never overlap.
        waitFor(() -> store.offerInfoNameText.getBottom() > 0);
        assertTrue(((View) store.offerInfoTelText.getParent()).getTop() >= store.offerInfoNameText.getBottom());
        // The web and phone texts each start an activity whose data is the store's URL or a tel:
        // URI.
        click(store.offerInfoWebText);
        assertEquals("http://ice.example", shadowOf(activity).getNextStartedActivity().getDataString());
        click(store.offerInfoTelText);
        assertEquals("tel:02-2394-0301", shadowOf(activity).getNextStartedActivity().getDataString());
        // The detail map holds one pin, for the offer's own store, labelled with the offer name.
        assertEquals(1, pins(store.mapView).size());
        assertEquals("Mango shaved ice", pins(store.mapView).get(0).getContentDescription());

        click(layout.shareImage);
        // Sharing opens a list dialog with three choices in this order; the first, mail, starts a
        // chooser intent.
        AlertDialog share = listDialogWith("Mail");
        assertEquals(java.util.Arrays.asList("Mail", "Facebook", "LINE"), shareItems(share));
        shadowOf(share).clickOnItem(0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        click(layout.backLayout); // nothing is behind it
        assertTrue(activity.isFinishing());
    }

    /**
     * Reads a list dialog's item texts in order; the category dialogs use it as well.
     */
    static java.util.List<String> shareItems(AlertDialog dialog) {
        java.util.List<String> items = new java.util.ArrayList<>();
        for (CharSequence item : shadowOf(dialog).getItems())
            items.add(item.toString());
        return items;
    }

    /**
     * Collects the map view's direct ImageView children, which is where the markers appear in
     * these tests; nested views are not searched.
     */
    static java.util.List<View> pins(com.google.android.gms.maps.MapView map) {
        java.util.List<View> pins = new java.util.ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++)
            if (map.getChildAt(i) instanceof android.widget.ImageView)
                pins.add(map.getChildAt(i));
        return pins;
    }

    /**
     * Waits until the list has laid out enough children, then returns the child at that index.
     * Index 0 is the search header while the list is at the top, so offers start at 1.
     */
    static OfferItem row(ListView list, int index) {
        waitFor(() -> list.getChildCount() > index);
        return (OfferItem) list.getChildAt(index);
    }

    @Test
    public void addingFromTheListLandsInTheWallet() throws Exception {
        startServer();
        // Logs in before opening, so the add below goes ahead without the login page.
        login(host, "amy@example.com", "amy-pass");
        QbonActivity activity = openList();
        OfferItem first = row(listLayout(activity).offerListView, 1);
        // The wallet add asks first, and the question is the offer's name.
        click(first.addWalletLayout);
        AlertDialog ask = dialog();
        assertEquals("Like us: free cookie", message(ask));
        press(ask, AlertDialog.BUTTON_POSITIVE);
        // The success alert's negative button opens the wallet, which then holds the single new
        // entry.
        press(dialogSaying(getString(R.string.qbon_coupon_success)), AlertDialog.BUTTON_NEGATIVE);
        WalletListLayout wallet = (WalletListLayout) shown(activity, WalletListFragment.class).getLayout();
        waitFor(() -> wallet.walletListView.getAdapter().getCount() == 1);
        assertTrue(texts(wallet.walletListView).contains("Like us: free cookie"));
    }

    @Test
    public void addingWithoutALoginOpensTheLogin() throws Exception {
        startServer();
        QbonActivity activity = openList();
        // Without a profile, a favorite add asks first, and confirming opens the login page
        // instead of adding.
        click(row(listLayout(activity).offerListView, 1).addFavoriteLayout);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        shown(activity, LoginFragment.class);
    }

    /**
     * Opens one offer location's detail by id, without passing through the list.
     */
    static QbonActivity openDetail(Activity host, long offerLocationId) {
        new Qbon(host, true, "app-key").openOfferDetail(offerLocationId);
        return follow(host);
    }

    @Test
    public void aRefusedAddOffersTheFavoritesOrTheListBack() throws Exception {
        // The fifth seeded offer, which location 501 shows, gets no redemptions left, so getting
        // it is refused.
        startServer(seed -> seed.getJSONArray("offers").getJSONObject(4).put("redemptionsRemaining", 0));
        login(host, "amy@example.com", "amy-pass");
        QbonActivity activity = openDetail(host, 501);
        OfferDetailLayout layout = (OfferDetailLayout) shown(activity, OfferDetailFragment.class).getLayout();
        click(layout.getLayout);
        // The refusal offers favorites instead; its negative button adds the offer there, which
        // the next alert confirms.
        press(dialogSaying(getString(R.string.qbon_qbon_detail_over_take)), AlertDialog.BUTTON_NEGATIVE);
        dialogSaying(getString(R.string.qbon_add_favorite_success));

        // Location 301 has redemptions left: the first tap adds it to the wallet, and a second tap
        // is refused as already used, with a negative button that leads back to the offer list.
        activity = openDetail(host, 301);
        layout = (OfferDetailLayout) shown(activity, OfferDetailFragment.class).getLayout();
        click(layout.getLayout);
        dialogSaying(getString(R.string.qbon_coupon_success));
        click(layout.getLayout);
        assertEquals(getString(R.string.qbon_detail_over_go_offerlist), dialogSaying(getString(R.string.qbon_detail_over_used)).getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void searchByCategoryAndKeywordThenOnTheMap() throws Exception {
        startServer();
        QbonActivity activity = openList();
        listLayout(activity);
        click(((OfferListLayout) shown(activity, OfferListFragment.class).getLayout()).searchImage);
        SetLocationLayout search = (SetLocationLayout) shown(activity, SetLocationFragment.class).getLayout();
        // The area text shows city and district joined by a comma.
        assertEquals("Taipei City,Zhongzheng", search.selectAreaText.getText().toString());
        // Categories come in two levels; each dialog lists the all-categories item first, so index
        // 1 picks the first real category.
        click(search.categoryLayout);
        AlertDialog top = listDialogWith("Food");
        assertEquals(java.util.Arrays.asList("All categories", "Food", "Shopping", "Leisure"), shareItems(top));
        shadowOf(top).clickOnItem(1);
        AlertDialog sub = listDialogWith("Cafe");
        assertEquals(java.util.Arrays.asList("All categories", "Cafe", "Restaurant", "Dessert"), shareItems(sub));
        shadowOf(sub).clickOnItem(1);
        assertEquals("Cafe", search.selectCategoryText.getText().toString());
        search.searchKeyEditText.setText("latte");
        click(search.searchLayout);

        OfferFliterSearchLayout results = (OfferFliterSearchLayout) shown(activity, OfferFliterSearchFragment.class).getLayout();
        waitFor(() -> results.offerListView.getAdapter().getCount() == 3); // a hidden header and two cafes
        // The info line joins keyword, district and category with commas.
        assertEquals("latte,Zhongzheng,Cafe", results.infoText.getText().toString());
        click(results.mapLayout);

        SearchMapLayout map = (SearchMapLayout) shown(activity, SearchMapFragment.class).getLayout();
        assertEquals(2, pins(map.mapView).size());
        // The map's info line begins with keyword and category; whatever follows is not checked.
        assertTrue(map.infoText.getText().toString().startsWith("latte,Cafe,"));
        // Tapping a pin adds a MapStoreInfoLayout inside the map, and clicking that opens the
        // detail of the same store, matched here by address.
        click(pins(map.mapView).get(0));
        MapStoreInfoLayout info = find(map.mapView, MapStoreInfoLayout.class);
        String store = info.offerAddressText.getText().toString();
        click(info);
        OfferDetailLayout detail = (OfferDetailLayout) shown(activity, OfferDetailFragment.class).getLayout();
        assertEquals(store, detail.storeInfoLayout.offerInfoAddressText.getText().toString());
        // Back from the detail returns to the map, which must still be showing.
        click(detail.backLayout);

        shown(activity, SearchMapFragment.class);
        // A pan of more than 5 km asks again around the new centre: Banqiao's cafe joins.
        map.mapView.getMap().animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(
                new com.google.android.gms.maps.model.CameraPosition(new com.google.android.gms.maps.model.LatLng(25.0141, 121.4637), 14, 0, 0)));
        waitFor(() -> pins(map.mapView).size() == 3);
    }

    /**
     * Picks the categories in order, one dialog per level, by each name's position among that
     * dialog's items, then runs the search and returns the results layout. A name missing from its
     * dialog makes listDialogWith time out.
     */
    static OfferFliterSearchLayout search(QbonActivity activity, String... categories) {
        SetLocationLayout search = (SetLocationLayout) shown(activity, SetLocationFragment.class).getLayout();
        click(search.categoryLayout);
        for (String category : categories) {
            AlertDialog list = listDialogWith(category);
            shadowOf(list).clickOnItem(shareItems(list).indexOf(category));
        }
        click(search.searchLayout);
        return (OfferFliterSearchLayout) shown(activity, OfferFliterSearchFragment.class).getLayout();
    }

    @Test
    public void eachSearchSendsOnlyItsOwnCategory() throws Exception {
        startServer();
        QbonActivity activity = openList();
        click(listLayout(activity).searchImage);
        // A cafe search is opened and left at once, so the dessert search that follows must not
        // carry the cafe choice along.
        click(search(activity, "Food", "Cafe").backLayout);
        OfferFliterSearchLayout desserts = search(activity, "Food", "Dessert");
        waitFor(() -> desserts.offerListView.getAdapter().getCount() > 1);
        assertTrue(desserts.infoText.getText().toString().endsWith(",Dessert"));
        assertTrue(texts(desserts.offerListView).contains("Mango shaved ice"));
        assertFalse(texts(desserts.offerListView).contains("Latte"));
        click(desserts.backLayout);
        String all = getString(R.string.qbon_category_all);
        // Picking only the all-categories item ends the info line with that same label.
        assertTrue(search(activity, all).infoText.getText().toString().endsWith("," + all));
    }

    @Test
    public void hostCallsAndTheCloseListener() throws Exception {
        startServer();
        login(host, "amy@example.com", "amy-pass");
        Qbon qbon = new Qbon(host, true, "app-key");
        // The profile comes from the login kept in the Model, not from the activity.
        assertEquals("amy@example.com", qbon.getProfile().getMember().getEmail());
        assertEquals("1.0.0", qbon.getSdkVersion());
        // The one-element array lets the listener lambda record the call, since a lambda cannot
        // assign a local variable.
        boolean[] closed = new boolean[1];
        qbon.setQbonCloseListener(() -> closed[0] = true);
        QbonActivity activity = openList();
        // Closing the list calls the host's listener and finishes the activity.
        click(listLayout(activity).closeLayout);
        assertTrue(closed[0]);
        assertTrue(activity.isFinishing());
        com.facebook.Session.setActiveSession(null); // as after a Facebook logout
        // A cancelled result with no data and no active session goes through the util; the test
        // only requires that the call returns.
        com.teltatro.qbonsdk.util.FacebookAssignUtil.FBUtilsOnActivityResult(host, 64206, Activity.RESULT_CANCELED, null);
        // close removes the listener from the Model.
        qbon.close();
        assertNull(Model.getInstance().getQbonCloseListener());
    }

    @Test
    public void offerWallClosesWhenTheServerCannotBeReached() throws Exception {
        // Starts a server and closes it at once, so the wall's first request fails; acknowledging
        // the alert finishes the activity.
        startServer().close();
        QbonActivity activity = openOfferWall();
        AlertDialog failed = dialog();
        assertEquals(getString(R.string.qbon_connect_fail), message(failed));
        press(failed, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noOffersNearbyShowsTheEmptyView() throws Exception {
        startServer();
        new SpInfo(host).putString(SpInfo.KEY_STRING_LAT, "0.5"); // the last fix, far out at sea
        new SpInfo(host).putString(SpInfo.KEY_STRING_LON, "160.0");
        // No seeded offer is near that point.
        OfferListLayout layout = (OfferListLayout) shown(openList(), OfferListFragment.class).getLayout();
        waitFor(() -> layout.emptyView.getVisibility() == View.VISIBLE);
        // Only the search header is left in the adapter, and the empty view shows the empty-list
        // text.
        assertEquals(1, layout.offerListView.getAdapter().getCount());
        assertTrue(texts(layout.emptyView).contains(getString(R.string.qbon_empty_text)));
    }

    @Test
    public void withLocationOffTheListAsksThenLoadsOnCancel() throws Exception {
        startServer();
        android.location.LocationManager locations =
                (android.location.LocationManager) host.getSystemService(android.content.Context.LOCATION_SERVICE);
        // With location switched off, the list first asks the user to turn it on; declining still
        // loads offers.
        shadowOf(locations).setLocationEnabled(false);
        QbonActivity activity = openList();
        press(dialogSaying(getString(R.string.qbon_gps_message)), AlertDialog.BUTTON_NEGATIVE);
        listLayout(activity);
    }

    /**
     * Opens the list on the same host and returns the name in the first offer row, below the
     * header.
     */
    String firstOffer() {
        return row(listLayout(openList()).offerListView, 1).offerNameText.getText().toString();
    }

    @Test
    public void offerListKeepsItsCacheForThirtyMinutes() throws Exception {
        startServer();
        firstOffer();
        assertEquals("Like us: free cookie", firstOffer()); // the second open refreshes and dates the cache
        // A new server renames the eighth seeded offer; within the cache window, the list still
        // shows the old name.
        startServer(seed -> seed.getJSONArray("offers").getJSONObject(7).put("offerName", "Cookie and milk"));
        assertEquals("Like us: free cookie", firstOffer());
        // Backdating the cache time by 31 minutes puts it past the 30-minute window, so the next
        // open fetches again and shows the new name.
        new SpInfo(host).putLong(SpInfo.KEY_LONG_OFFERLIST_TIME, System.currentTimeMillis() - 31 * 60 * 1000);
        assertEquals("Cookie and milk", firstOffer());
    }
}
