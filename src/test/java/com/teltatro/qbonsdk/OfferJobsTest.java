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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The offer wall, list, detail, wallet and favorite adds, and search (jobs J1 to J5). */
@RunWith(RobolectricTestRunner.class)
public class OfferJobsTest {
    Activity host;

    @Before
    public void setUp() {
        Model.getInstance().recycle();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    QbonActivity openOfferWall() {
        new Qbon(host, true, "app-key").openOfferWall();
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(QbonActivity.class, intent).setup().get();
    }

    static OfferListLayout listLayout(QbonActivity activity) {
        OfferListFragment list = shown(activity, OfferListFragment.class);
        OfferListLayout layout = (OfferListLayout) list.getLayout();
        waitFor(() -> layout.offerListView.getAdapter().getCount() > 1);
        return layout;
    }

    @Test
    public void firstRunShowsTheTutorialThenTheOfferList() throws Exception {
        startServer();
        QbonActivity activity = openOfferWall();
        QbonTutorFragment tutor = shown(activity, QbonTutorFragment.class);
        ViewPager pager = find(tutor.getView(), ViewPager.class);
        pager.setCurrentItem(2);
        waitFor(() -> find(pager, QbonDesLayout3.class) != null);
        click(find(pager, QbonDesLayout3.class).desText);
        OfferListLayout layout = listLayout(activity);
        assertEquals(21, layout.offerListView.getAdapter().getCount()); // the search header and 20 offers
        assertTrue(new SpInfo(host).getBoolean(SpInfo.KEY_BOOLEAN_BEENINAPP));
    }

    @Test
    public void unsupportedSdkOpensTheUpdatePage() throws Exception {
        startServer(seed -> seed.put("sdkVersions", new JSONArray()));
        QbonActivity activity = openOfferWall();
        QbonInVaildFragment page = shown(activity, QbonInVaildFragment.class);
        QbonInVaildLayout layout = (QbonInVaildLayout) page.getLayout();
        assertEquals(server.baseUrl() + "sdk/update", shadowOf(layout.webView).getLastLoadedUrl());
        click(layout.closeLayout);
        assertTrue(activity.isFinishing());
    }

    QbonActivity openList() {
        new SpInfo(host).putBoolean(SpInfo.KEY_BOOLEAN_BEENINAPP, true);
        return openOfferWall();
    }

    @Test
    public void offerListShowsBannersAndPagesOnScroll() throws Exception {
        startServer();
        QbonActivity activity = openList();
        OfferListLayout layout = listLayout(activity);
        assertEquals(getString(R.string.qbon_device_not_able_receive_push), message(dialog()));
        BannerView banner = layout.searchLayout.bannerView;
        waitFor(() -> banner.bannerPager.getAdapter() != null);
        assertEquals(3, banner.bannerPager.getAdapter().getCount());
        assertEquals(3, layout.emptyView.bannerView.bannerPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, banner.rightArrawImage.getVisibility());
        click(banner.rightArrawImage);
        assertEquals(1, banner.bannerPager.getCurrentItem());

        ListView list = layout.offerListView;
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.getAdapter().getCount() == 24);
        assertEquals(0, list.getFooterViewsCount());
        assertEquals(View.GONE, layout.emptyView.getVisibility());
    }

    static String getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void offerDetailShowsTheOfferItsStoreAndMap() throws Exception {
        startServer();
        new Qbon(host, true, "app-key").openOfferDetail(301);
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        QbonActivity activity = Robolectric.buildActivity(QbonActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        OfferDetailLayout layout = (OfferDetailLayout) shown(activity, OfferDetailFragment.class).getLayout();
        assertEquals("Mango shaved ice", layout.offerNameText.getText().toString());
        assertEquals(getString(R.string.qbon_detail_ticket_last_num), layout.numText.getText().toString()); // 12 left
        assertEquals("About $30", layout.valueText.getText().toString());
        assertEquals("1345M", layout.distanceText.getText().toString());
        StoreInfoLayout store = layout.storeInfoLayout;
        assertEquals("Ice Monster Yongkang", store.offerInfoNameText.getText().toString());
        click(store.offerInfoWebText);
        assertEquals("http://ice.example", shadowOf(activity).getNextStartedActivity().getDataString());
        click(store.offerInfoTelText);
        assertEquals("tel:02-2394-0301", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(1, pins(store.mapView).size());
        assertEquals("Mango shaved ice", pins(store.mapView).get(0).getContentDescription());

        click(layout.shareImage);
        AlertDialog share = dialog();
        assertEquals(java.util.Arrays.asList("Mail", "Facebook", "LINE"), shareItems(share));
        shadowOf(share).clickOnItem(0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    static java.util.List<String> shareItems(AlertDialog dialog) {
        java.util.List<String> items = new java.util.ArrayList<>();
        for (CharSequence item : shadowOf(dialog).getItems())
            items.add(item.toString());
        return items;
    }

    static java.util.List<View> pins(com.google.android.gms.maps.MapView map) {
        java.util.List<View> pins = new java.util.ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++)
            if (map.getChildAt(i) instanceof android.widget.ImageView)
                pins.add(map.getChildAt(i));
        return pins;
    }
}
