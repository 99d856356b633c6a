package com.teltatro.qbonsdk;

import static org.junit.Assert.*;

import android.app.Activity;
import android.location.Location;

import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.Profile;
import com.teltatro.qbonsdk.solomo.trans.BannerParser;
import com.teltatro.qbonsdk.solomo.trans.CategoryParser;
import com.teltatro.qbonsdk.solomo.trans.OfferDetailParser;
import com.teltatro.qbonsdk.solomo.trans.OfferParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.solomo.trans.ProfileParser;
import com.teltatro.qbonsdk.solomo.trans.WalletParser;
import com.teltatro.qbonsdk.util.FacebookAssignUtil;
import com.teltatro.qbonsdk.util.JSONConverter;
import com.teltatro.qbonsdk.util.SpInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The parsers, the JSON mapping and the model's stored profile and city data. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    static final String OFFERS = "{'status':'ok','code':'0','items':["
            + "{'offerLocationId':101,'offerName':'Latte','offerType':'Coupon','redemptionsRemaining':150,'latitude':25.04},"
            + "{'offerLocationId':801,'offerName':'Like us','offerType':'coupon','missionTitle':'Like our page','missionType':'FB_LIKE'}]}";

    @Before
    public void freshModel() {
        Model.getInstance().recycle();
    }

    @Test
    public void offerParserReadsTheListAndDropsMissionsWithoutFacebook() {
        OfferParser parser = ParserTool.parse(new OfferParser(), OFFERS);
        assertEquals(0, parser.getType());
        assertEquals(1, parser.getParserObject().getData().size());
        Offer offer = parser.getParserObject().getData().get(0);
        assertEquals(101L, offer.getOfferLocationId().longValue());
        assertEquals("coupon", offer.getOfferType());
        assertEquals(25.04, offer.getLatitude(), 1e-9);

        Model.getInstance().setFacebookUtil(new FacebookAssignUtil());
        assertEquals(2, ParserTool.parse(new OfferParser(), OFFERS).getParserObject().getData().size());
    }

    @Test
    public void parsersTellOkFailAndUnreadableReplies() {
        assertEquals(1, ParserTool.parse(new WalletParser(), "{'status':'fail','code':'3014','message':'expired'}").getType());
        assertEquals(2, ParserTool.parse(new BannerParser(), "<html>busy</html>").getType());
        assertEquals(2, ParserTool.parse(new OfferParser(), "{'status':'ok','items':7}").getType());
        OfferDetailParser detail = ParserTool.parse(new OfferDetailParser(), "{'status':'ok','offerLocationId':5,'offerName':'Soup'}");
        assertEquals(0, detail.getType());
        assertEquals("Soup", detail.getParserObject().getOfferName());
        assertEquals(1, ParserTool.parse(new OfferDetailParser(), "{'status':'fail'}").getType());
    }

    @Test
    public void categoryParserDropsNamesWithHash() {
        CategoryParser parser = ParserTool.parse(new CategoryParser(),
                "{'status':'ok','items':[{'categoryId':1,'name':'Food'},{'categoryId':9,'name':'#staff'}]}");
        assertEquals(1, parser.getParserObject().getItems().size());
        assertEquals(1L, parser.getParserObject().getItems().get(0).getCategoryId());
    }

    @Test
    public void offerListCacheRoundTrips() throws Exception {
        ArrayList<Offer> offers = ParserTool.parse(new OfferParser(), OFFERS).getParserObject().getData();
        JSONArray cached = JSONConverter.fromList(offers, Offer.class);
        Offer back = JSONConverter.toList(new JSONArray(cached.toString()), Offer.class).get(0);
        assertEquals("Latte", back.getOfferName());
        assertEquals(150L, back.getRedemptionsRemaining().longValue());
    }

    @Test
    public void storedProfileIsEncryptedAndComesBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Profile profile = ParserTool.parse(new ProfileParser(),
                "{'status':'ok','member':{'id':1001,'token':'tok-123','email':'amy@example.com','accountType':'qbon'}}").getParserObject();
        Model.getInstance().setTempProfile(activity, profile);
        assertFalse(new SpInfo(activity).getString(SpInfo.KEY_MEMBER_DATA).contains("tok-123"));

        Model.getInstance().restoreProfile(activity);
        assertTrue(Model.getInstance().isLogin());
        assertEquals("tok-123", Model.getInstance().getToken());
        assertEquals("amy@example.com", Model.getInstance().getTempProfile(activity).getMember().getEmail());

        Model.getInstance().logout(activity);
        assertFalse(Model.getInstance().isLogin());
        assertEquals(0, Model.getInstance().getTempProfile(activity).getMember().getId());
    }

    @Test
    public void nearestAreaComesFromTheCityData() {
        Model model = Model.getInstance();
        assertEquals(4, model.initCity().size());
        Location taipei101 = new Location("");
        taipei101.setLatitude(25.0340);
        taipei101.setLongitude(121.5645);
        assertEquals("Taipei City,Xinyi", model.getNearLocation(taipei101));
        Location kaohsiung = new Location("");
        kaohsiung.setLatitude(22.69);
        kaohsiung.setLongitude(120.30);
        assertEquals("Kaohsiung City,Zuoying", model.getNearLocation(kaohsiung));
    }
}
