package com.teltatro.qbonsdk;

import static com.teltatro.qbonsdk.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.location.Location;

import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.IBaseRequestCallback;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.solomo.data.Wallet;
import com.teltatro.qbonsdk.solomo.trans.OfferParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.solomo.trans.SolomoBaseParser;
import com.teltatro.qbonsdk.solomo.trans.WalletParser;
import com.teltatro.qbonsdk.util.FacebookAssignUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Solomo's requests through ApiConnection and the parsers, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SolomoApiTest {
    Activity activity;
    Solomo solomo;
    Location taipei = new Location("");

    @Before
    public void setUp() throws Exception {
        Model.getInstance().recycle();
        startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Model.getInstance().setFacebookUtil(new FacebookAssignUtil());
        solomo = Model.getInstance().getSolomo(activity);
        taipei.setLatitude(25.0316667);
        taipei.setLongitude(121.5163889);
    }

    /** The body of a successful connection, or "fail:" and the code of a failed one. */
    static String call(Consumer<IBaseRequestCallback> request) {
        String[] result = new String[1];
        request.accept(new IBaseRequestCallback() {
            public void onConnectSuccess(String body) {
                result[0] = body;
            }

            public void onConnectFail(String code, String message) {
                result[0] = "fail:" + code;
            }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    List<Offer> offers(ArrayList<Long> categories, String keyword, int limit, int start, String type) {
        String body = call(cb -> solomo.getOfferList(0, categories, true, keyword, limit, 0, 5.0, start, type, taipei, "DISTANCE", cb));
        OfferParser parser = ParserTool.parse(new OfferParser(), body);
        assertEquals(0, parser.getType());
        return parser.getParserObject().getData();
    }

    @Test
    public void offerListFiltersByKeywordCategoryTypeAndDistanceAndPages() {
        List<Offer> cafes = offers(new ArrayList<>(), "bean cafe", 20, 0, "ALL");
        assertEquals(2, cafes.size()); // Xinyi, Banqiao and Taichung lie beyond 5 km
        for (Offer offer : cafes)
            assertTrue(offer.getLocationName().startsWith("Bean Cafe"));

        for (Offer offer : offers(new ArrayList<>(Arrays.asList(3L)), "", 20, 0, "ALL"))
            assertTrue(offer.getOfferName(), offer.getOfferName().matches("Movie.*|Foot.*"));
        for (Offer offer : offers(new ArrayList<>(), "", 20, 0, "voucher"))
            assertEquals("voucher", offer.getOfferType());

        List<Offer> first = offers(new ArrayList<>(), "", 20, 0, "ALL");
        List<Offer> second = offers(new ArrayList<>(), "", 20, 20, "ALL");
        assertEquals(20, first.size());
        assertEquals(3, second.size());
        assertEquals("Cookie Jar Cafe", first.get(0).getLocationName()); // the nearest
        for (Offer offer : second)
            for (Offer earlier : first)
                assertNotEquals(earlier.getOfferLocationId(), offer.getOfferLocationId());
    }

    SolomoResponse plain(String body) {
        SolomoBaseParser parser = ParserTool.parse(new SolomoBaseParser(), body);
        return parser.getParserObject();
    }

    List<Wallet> wallet(long member, boolean redeemed) {
        return ParserTool.parse(new WalletParser(), call(cb -> solomo.getWalletOffers(member, redeemed, taipei, cb)))
                .getParserObject().getData();
    }

    @Test
    public void walletAddListRedeemAndListAgain() throws Exception {
        long member = login(activity, "amy@example.com", "amy-pass").getMember().getId();
        assertEquals("true", plain(call(cb -> solomo.addWallet(member, 701, false, taipei, cb))).getValid());
        SolomoResponse again = plain(call(cb -> solomo.addWallet(member, 702, false, taipei, cb)));
        assertEquals("false", again.getValid());
        assertTrue(again.getMessage().contains("maximun"));

        List<Wallet> notRedeemed = wallet(member, false);
        assertEquals(1, notRedeemed.size());
        Wallet entry = notRedeemed.get(0);
        assertEquals(6, entry.getRedeemType().intValue());
        assertEquals(24L, entry.getRedemptionsRemaining().longValue());
        assertTrue(entry.getExpiration() > System.currentTimeMillis());

        SolomoResponse redeemed = plain(call(cb -> solomo.updateVoucherStatus(member, entry.getTransactionId(),
                entry.getOfferId(), entry.getOfferLocationId(), taipei, cb)));
        assertEquals("true", redeemed.getValid());
        assertEquals(0, wallet(member, false).size());
        Wallet used = wallet(member, true).get(2); // after the seeded expired and redeemed ones
        assertEquals(2, used.getRedemptionStatus().intValue());
        assertTrue(used.getUseddate() > 0);
    }

    @Test
    public void favoritesAddAndRemove() throws Exception {
        long member = login(activity, "amy@example.com", "amy-pass").getMember().getId();
        call(cb -> solomo.addFavorite(member, 301, "offer", taipei, cb));
        List<Offer> favorites = ParserTool.parse(new OfferParser(), call(cb -> solomo.getFavorites(member, taipei, cb)))
                .getParserObject().getData();
        assertEquals("Ice Monster Yongkang", favorites.get(0).getLocationName());
        assertEquals("ok", plain(call(cb -> solomo.removeFavorite(member, 301, taipei, cb))).getStatus());
        assertEquals(0, ParserTool.parse(new OfferParser(), call(cb -> solomo.getFavorites(member, taipei, cb)))
                .getParserObject().getData().size());
    }

    @Test
    public void wrongPasswordAndUnknownTokenHaveTheirCodes() throws Exception {
        login(activity, "amy@example.com", "amy-pass");
        assertEquals("128", plain(call(cb -> solomo.changePassword("nope", "new-pass", taipei, cb))).getCode());
        solomo.setToken("unknown");
        assertEquals("3014", plain(call(cb -> solomo.getProfile(cb))).getCode());
    }

    @Test
    public void refusedConnectionReachesOnConnectFail() throws Exception {
        server.close();
        assertEquals("fail:-1", call(cb -> solomo.getBannerList(cb)));
    }
}
