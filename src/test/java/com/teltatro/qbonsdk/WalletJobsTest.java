/*
 * Exercises the wallet and favorites screens end to end with the shared helpers. Each test logs a
 * seeded member in through the local server, opens the wallet or the offer wall on a fresh host,
 * and then reads or taps rows and answers alerts. The wallet list and detail are popups, found
 * through shown like fragments. setUp starts the default server; a test that needs another seed
 * starts a second one, which replaces the first.
 */
package com.teltatro.qbonsdk;

import static com.teltatro.qbonsdk.OfferJobsTest.getString;
import static com.teltatro.qbonsdk.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.teltatro.qbonsdk.fragment.*;
import com.teltatro.qbonsdk.popup.WalletDetailPopup;
import com.teltatro.qbonsdk.popup.WalletListPopup;
import com.teltatro.qbonsdk.util.SpInfo;
import com.teltatro.qbonsdk.view.item.OfferItem;
import com.teltatro.qbonsdk.view.layout.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wallet list and detail, and the favorites (jobs J6 to J8). */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    Activity host;

    @Before
    public void setUp() throws Exception {
        // The server starts after the Model is reset, so login can reach it; a test that needs
        // another seed restarts it.
        host = freshHost();
        startServer();
    }

    QbonActivity openWallet() {
        new Qbon(host, true, "app-key").openWallet();
        return follow(host);
    }

    /**
     * Waits until the adapter holds exactly that many entries and, unless zero is expected, at
     * least one row is laid out, so callers can read children at once. A count that never matches
     * fails after waitFor's limit.
     */
    static WalletListLayout walletList(QbonActivity activity, int rows) {
        WalletListLayout layout = (WalletListLayout) shown(activity, WalletListPopup.class).getLayout();
        waitFor(() -> layout.walletListView.getAdapter().getCount() == rows && (rows == 0 || layout.walletListView.getChildCount() > 0));
        return layout;
    }

    /** The row of the named entry, scrolled into view. */
    static OfferItem row(ListView list, String name) {
        // Scrolls each adapter position into view and maps it to a child index by subtracting the
        // first visible position; for example, position 5 with 3 first visible is child 2.
        // Positions are checked in order, so the first matching name wins.
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            int p = position;
            list.setSelection(p);
            waitFor(() -> list.getFirstVisiblePosition() <= p && p <= list.getLastVisiblePosition());
            OfferItem item = (OfferItem) list.getChildAt(p - list.getFirstVisiblePosition());
            if (item.offerNameText.getText().toString().equals(name))
                return item;
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void walletListShowsItsTabsAndDeletes() throws Exception {
        login(host, "0933000222", "ben-pass");
        QbonActivity activity = openWallet();
        WalletListLayout layout = walletList(activity, 2);
        // With entries present, the gray layout is visible.
        assertEquals(View.VISIBLE, layout.grayLayout.getVisibility());
        assertEquals(getString(R.string.qbon_offer_use_offer), row(layout.walletListView, "Latte 2 for 1").walletStatusText.getText().toString());
        // The redeemed tab is empty for this member, and going back to the not-redeemed tab lists
        // both entries again.
        click(layout.filterLayout.redeemedLayout);
        walletList(activity, 0);
        click(layout.filterLayout.notRedeemLayout);
        walletList(activity, 2);

        // A long press asks to delete; the negative button confirms, leaving one entry.
        row(layout.walletListView, "Beef noodle set 20% off").performLongClick();
        AlertDialog confirm = dialog();
        assertEquals(getString(R.string.qbon_delete_confirm), message(confirm));
        press(confirm, AlertDialog.BUTTON_NEGATIVE);
        walletList(activity, 1);
    }

    /**
     * Expects the current tab to hold two entries, then opens the named one.
     */
    WalletDetailLayout openEntry(QbonActivity activity, String name) {
        click(row(walletList(activity, 2).walletListView, name));
        return (WalletDetailLayout) shown(activity, WalletDetailPopup.class).getLayout();
    }

    @Test
    public void walletDetailCountsDownThenRedeemsToABarcode() throws Exception {
        login(host, "0933000222", "ben-pass");
        QbonActivity activity = openWallet();
        WalletDetailLayout detail = openEntry(activity, "Latte 2 for 1");
        // The countdown fills in only after the detail loads.
        waitFor(() -> detail.timeText.getText().length() > 0);
        assertEquals("4", detail.dayText.getText().toString()); // 5 days less a moment
        // Just under five days leaves just under a whole day in the clock, so the time reads 23:59
        // and some seconds.
        assertTrue(detail.timeText.getText().toString().matches("23:59:[0-5][0-9]"));

        click(detail.changeLayout);
        AlertDialog confirm = dialog();
        // The negative button confirms the redeem, and a separate alert reports success.
        press(confirm, AlertDialog.BUTTON_NEGATIVE);
        AlertDialog done = dialog();
        assertNotSame(confirm, done);
        assertEquals(getString(R.string.qbon_wallet_detail_redeem_success), message(done));
        // After redeeming, a barcode image and a code starting with QB are shown, and the button
        // text changes to redeemed.
        assertEquals(View.VISIBLE, detail.barcodeImage.getVisibility());
        assertNotNull(shadowOf(detail.barcodeImage.getDrawable()));
        assertTrue(detail.barcodeText.getText().toString().startsWith("QB"));
        assertEquals(getString(R.string.qbon_wallet_detail_changed), detail.changeText.getText().toString());

        press(done, AlertDialog.BUTTON_POSITIVE);
        click(detail.backLayout);
        walletList(activity, 1); // back on the not-redeemed tab, reloaded
    }

    @Test
    public void aSerialShowsAfterRedeemAndAnExpiredEntryCannotBeRedeemed() throws Exception {
        login(host, "0933000222", "ben-pass");
        QbonActivity activity = openWallet();
        WalletDetailLayout detail = openEntry(activity, "Beef noodle set 20% off");
        // This entry redeems to a serial rather than a barcode, as its reminder text says.
        assertEquals(getString(R.string.qbon_wallet_detail_type6_reminded_text), detail.changeDesText.getText().toString());
        click(detail.changeLayout);
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        waitFor(() -> detail.type6SerialText.getVisibility() == View.VISIBLE);
        // After confirming, an 8-character serial shows.
        assertEquals(8, detail.type6SerialText.getText().length());

        // The second member has no unredeemed entries, but two on the redeemed tab; that entry is
        // past its deadline.
        login(host, "amy@example.com", "amy-pass");
        activity = openWallet();
        WalletListLayout layout = walletList(activity, 0);
        click(layout.filterLayout.redeemedLayout);
        WalletDetailLayout expired = openEntry(activity, "Beef noodle set 20% off");
        assertEquals(getString(R.string.qbon_wallet_detail_out_deadline), expired.changeText.getText().toString());
        // The count of shown dialogs stays the same across the tap, so an expired entry opens no
        // alert.
        int dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs().size();
        click(expired.changeLayout);
        assertEquals(dialogs, org.robolectric.shadows.ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void favoritesFromTheMenuListOpenAndRemove() throws Exception {
        login(host, "amy@example.com", "amy-pass");
        new SpInfo(host).putBoolean(SpInfo.KEY_BOOLEAN_BEENINAPP, true);
        new Qbon(host, true, "app-key").openOfferWall();
        QbonActivity activity = follow(host);
        OfferListLayout offers = OfferJobsTest.listLayout(activity);
        // Menu child 0 opens the favorites list, which starts empty, and child 2 returns to the
        // offers.
        click(offers.menuLayout.getChildAt(0));
        FavoriteListLayout favorites = (FavoriteListLayout) shown(activity, FavoriteListFragment.class).getLayout();
        assertEquals(0, favorites.favoriteListView.getAdapter().getCount());
        click(favorites.menuLayout.getChildAt(2));
        shown(activity, OfferListFragment.class);

        // The favorite add asks first, and the success alert's negative button opens the favorites
        // list.
        click(OfferJobsTest.row(offers.offerListView, 1).addFavoriteLayout);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        press(dialogSaying(getString(R.string.qbon_add_favorite_success)), AlertDialog.BUTTON_NEGATIVE);
        shown(activity, FavoriteListFragment.class);
        waitFor(() -> favorites.favoriteListView.getChildCount() == 1);
        OfferItem favorite = (OfferItem) favorites.favoriteListView.getChildAt(0);
        assertEquals("Like us: free cookie", favorite.offerNameText.getText().toString());

        click(favorite);
        OfferDetailLayout detail = (OfferDetailLayout) shown(activity, OfferDetailFragment.class).getLayout();
        // A detail opened from favorites hides its add-favorite button.
        assertEquals(View.GONE, detail.storeInfoLayout.addFavoriteLayout.getVisibility());
        click(detail.backLayout);
        shown(activity, FavoriteListFragment.class);
        // A long press on the favorite asks to remove it, and the negative button confirms.
        favorite.performLongClick();
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        waitFor(() -> favorites.favoriteListView.getAdapter().getCount() == 0);
    }

    @Test
    public void anEntryWithNoneLeftOffersToDeleteInsteadOfOpening() throws Exception {
        // Adds a third wallet entry for location 601 with five days left; the list shows it as
        // having none left.
        startServer(seed -> seed.getJSONArray("wallets").put(new org.json.JSONObject("{accountId:1002,offerLocationId:601,daysLeft:5}")));
        login(host, "0933000222", "ben-pass");
        QbonActivity activity = openWallet();
        OfferItem noneLeft = row(walletList(activity, 3).walletListView, "Movie ticket voucher");
        assertEquals(getString(R.string.qbon_offer_use_no_num), noneLeft.walletStatusText.getText().toString());
        click(noneLeft);
        // Tapping that entry offers deletion instead of opening the detail; confirming leaves two
        // entries.
        press(dialogSaying(getString(R.string.qbon_wallet_no_num_text)), AlertDialog.BUTTON_NEGATIVE);
        walletList(activity, 2);
    }
}
