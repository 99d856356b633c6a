/*
 * Feeds canned replies straight into the SDK's parsers through ParserTool.parse. Each test checks
 * getType, where 0 means ok, 1 a fail status and 2 a reply that cannot be read, and checks the
 * parsed objects. The replies use single quotes, which the org.json reader accepts. Model is
 * recycled before each test because what the offer parser keeps depends on whether Model holds a
 * Facebook helper.
 */
package com.teltatro.qbonsdk;

import static org.junit.Assert.*;

import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.trans.BannerParser;
import com.teltatro.qbonsdk.solomo.trans.CategoryParser;
import com.teltatro.qbonsdk.solomo.trans.OfferDetailParser;
import com.teltatro.qbonsdk.solomo.trans.OfferParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.solomo.trans.WalletParser;
import com.teltatro.qbonsdk.util.FacebookAssignUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parsers' rules for lists, failures and unreadable replies. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * Two offers: a plain coupon whose type has a capital letter, and a Facebook-like mission.
     */
    static final String OFFERS = "{'status':'ok','code':'0','items':["
            + "{'offerLocationId':101,'offerName':'Latte','offerType':'Coupon','redemptionsRemaining':150,'latitude':25.04},"
            + "{'offerLocationId':801,'offerName':'Like us','offerType':'coupon','missionTitle':'Like our page','missionType':'FB_LIKE'}]}";

    @Before
    public void freshModel() {
        // Clears any Facebook helper that an earlier test left in the Model singleton.
        Model.getInstance().recycle();
    }

    @Test
    public void offerParserReadsTheListAndDropsMissionsWithoutFacebook() {
        OfferParser parser = ParserTool.parse(new OfferParser(), OFFERS);
        assertEquals(0, parser.getType());
        // Without a Facebook helper the mission is dropped, so only one of the two items remains.
        assertEquals(1, parser.getParserObject().getData().size());
        Offer offer = parser.getParserObject().getData().get(0);
        assertEquals(101L, offer.getOfferLocationId().longValue());
        // The type is stored lower-cased.
        assertEquals("coupon", offer.getOfferType());
        assertEquals(25.04, offer.getLatitude(), 1e-9);

        Model.getInstance().setFacebookUtil(new FacebookAssignUtil());
        // With a Facebook helper set, the same reply keeps both offers.
        assertEquals(2, ParserTool.parse(new OfferParser(), OFFERS).getParserObject().getData().size());
    }

    @Test
    public void parsersTellOkFailAndUnreadableReplies() {
        // A fail status gives 1 even when a message is present.
        assertEquals(1, ParserTool.parse(new WalletParser(), "{'status':'fail','code':'3014','message':'expired'}").getType());
        assertEquals(2, ParserTool.parse(new BannerParser(), "<html>busy</html>").getType());
        // An ok status with items that are not an array still counts as unreadable.
        assertEquals(2, ParserTool.parse(new OfferParser(), "{'status':'ok','items':7}").getType());
        OfferDetailParser detail = ParserTool.parse(new OfferDetailParser(), "{'status':'ok','offerLocationId':5,'offerName':'Soup'}");
        assertEquals(0, detail.getType());
        assertEquals("Soup", detail.getParserObject().getOfferName());
        // The detail parser also reports fail when the reply carries nothing but the status.
        assertEquals(1, ParserTool.parse(new OfferDetailParser(), "{'status':'fail'}").getType());
    }

    @Test
    public void categoryParserDropsNamesWithHash() {
        CategoryParser parser = ParserTool.parse(new CategoryParser(),
                "{'status':'ok','items':[{'categoryId':1,'name':'Food'},{'categoryId':9,'name':'#staff'}]}");
        // The item whose name starts with a hash is left out, so only the first category remains.
        assertEquals(1, parser.getParserObject().getItems().size());
        assertEquals(1L, parser.getParserObject().getItems().get(0).getCategoryId());
    }
}
