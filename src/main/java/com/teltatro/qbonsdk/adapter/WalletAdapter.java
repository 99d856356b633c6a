/*
 * Binds a list of Wallet entries to OfferItem rows for a list view, as a subclass of
 * ObjectAdapter. createRowView builds a row and wires its click and long-click to the
 * AdapterListener, which reads the Wallet back from the row's tag. fillRowView fills the row,
 * stores the Wallet as that tag, and picks a status badge (used, expired or usable) that
 * setNotSale may replace with a sold-out or off-sale badge. The distance line uses the shared
 * GpsManager taken from Model. setImageLoader and setAdapterListener should be called before rows
 * are shown, or images and callbacks are skipped.
 */
package com.teltatro.qbonsdk.adapter;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.widget.AbsListView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.data.Wallet;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.TransUtil;
import com.teltatro.qbonsdk.view.item.OfferItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class WalletAdapter extends ObjectAdapter<Wallet> {

    /**
     * Set by setImageLoader; while it is null, fillRowView leaves the image cleared.
     */
    ImageLoader imageLoader;
    boolean isDeleteMode = false;
    GpsManager gpsManager;
    boolean isShowMission = false;
    /**
     * Null until setAdapterListener is called; until then both click handlers do nothing.
     */
    AdapterListener listener;

    public WalletAdapter(Context context, List<Wallet> list) {
        super(context, list);
        // Takes the process-wide GpsManager from the Model singleton, which creates and
        // initialises it on first use.
        gpsManager = Model.getInstance().getGpsManager(context);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setShowMissionType(boolean isShowMission) {
        this.isShowMission = isShowMission;
    }

    public boolean getShowMissionType() {

        return isShowMission;

    }

    @Override
    public View createRowView(int position, Wallet data) {

        OfferItem item = new OfferItem(context);
        // AbsListView.LayoutParams is used because the row is handed to a list view; the row fills
        // the list's width and wraps its content in height.
        item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        item.rightOfferOptionLayout.setVisibility(View.GONE);
        // The handler reads the Wallet from the view tag instead of capturing data, so a reused
        // row reports whatever fillRowView last stored on it.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null)
                    return;
                listener.onItemClick((Wallet) v.getTag());
            }
        });
        // Returns true even without a listener, so the long press is always consumed and no normal
        // click follows it.
        item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener == null)
                    return true;
                listener.onItemLongClick((Wallet) v.getTag());
                return true;
            }
        });

        return item;
    }

    @Override
    public void fillRowView(final int position, View convertView, final Wallet data) {

        OfferItem offerItemLayout = (OfferItem) convertView;

        // Clearing first stops a reused row from showing the previous wallet's image while the
        // loader fetches the new one, or at all when no loader is set.
        offerItemLayout.offerImage.setImageDrawable(null);

        if (imageLoader != null)
            imageLoader.displayImage(data.getOriImage(), offerItemLayout.offerImage);
        offerItemLayout.offerDesText.setText(data.getDetail());
        offerItemLayout.offerNameText.setText(data.getOfferName());

        // Both the row and its image area carry the Wallet, so click handlers on either can
        // recover it.
        offerItemLayout.setTag(data);
        offerItemLayout.offerImageLayout.setTag(data);

        // Status is chosen in order: redemption status 2 wins first; otherwise the text from
        // TransUtil.calculateDays is compared with the out-of-deadline string; anything else
        // counts as usable.
        int selectNum = 0;

        if (data.getRedemptionStatus() == 2) {
            // 已使用
            selectNum = 1;
        } else if (TransUtil.calculateDays(context, data.getExpiration()).equals(context.getString(R.string.qbon_wallet_detail_out_deadline))) {
            // 過期
            selectNum = 2;
        } else {
            // 可使用
            selectNum = 0;
        }

        // Only the expired and usable cases call setNotSale, so a used wallet keeps its used badge
        // even when it is sold out or off sale.
        switch (selectNum) {
            case 1:
                offerItemLayout.walletStatusView.setBackgroundResource(R.drawable.qbon_btn_list_already);
                offerItemLayout.walletStatusText.setText(context.getString(R.string.qbon_offer_used_text));
                offerItemLayout.unUseWalletImage.setVisibility(View.VISIBLE);
                offerItemLayout.distanceLayout.setVisibility(View.GONE);
                break;
            case 2:
                offerItemLayout.walletStatusView.setBackgroundResource(R.drawable.qbon_btn_list_expired);
                offerItemLayout.walletStatusText.setText(context.getString(R.string.qbon_offer_use_out_date));
                offerItemLayout.unUseWalletImage.setVisibility(View.VISIBLE);
                offerItemLayout.distanceLayout.setVisibility(View.GONE);
                setNotSale(data, offerItemLayout);
                break;

            default:
                offerItemLayout.walletStatusView.setBackgroundResource(R.drawable.qbon_btn_list_already);
                offerItemLayout.walletStatusText.setText(context.getString(R.string.qbon_offer_use_offer));
                offerItemLayout.unUseWalletImage.setVisibility(View.GONE);
                offerItemLayout.distanceLayout.setVisibility(View.VISIBLE);
                setNotSale(data, offerItemLayout);
                break;
        }

        // The offer type is matched case-insensitively; types other than coupon and voucher set no
        // type tag.
        if (data.getOfferType().toLowerCase().equals("coupon")) {
            offerItemLayout.typeView.setBackgroundResource(R.drawable.qbon_list_tag_coupon);
            offerItemLayout.typeText.setText(context.getString(R.string.qbon_detail_offer_title));
        } else if (data.getOfferType().toLowerCase().equals("voucher")) {
            offerItemLayout.typeView.setBackgroundResource(R.drawable.qbon_list_tag_voucher);
            offerItemLayout.typeText.setText(context.getString(R.string.qbon_detail_voucher_title));
        }

        Location location = gpsManager.getLocation();
        if (location == null)
            return;
        // Only latitude and longitude feed distanceTo, so the provider name plays no part. For
        // example, 1534.6 m becomes 1.5346 before rounding.
        Location offerLocation = new Location("");
        offerLocation.setLatitude(data.getLatitude());
        offerLocation.setLongitude(data.getLongitude());

        // distanceTo returns metres; the value is divided by 1000, then rounded to 2 places before
        // " KM" is appended.
        offerItemLayout.distanceText.setText(TransUtil.getRound(2, (location.distanceTo(offerLocation) / 1000.0)) + " KM");

    }

    /**
     * Applies two overrides in order. Zero or negative remaining redemptions give the sold-out
     * badge. An offer-active string exactly equal to "false" then gives the off-sale badge, which
     * replaces the sold-out one when both hold. Each override shows the unusable image and hides
     * the distance.
     */
    private void setNotSale(final Wallet data, OfferItem offerItemLayout) {
        if (data.getRedemptionsRemaining() <= 0) {
            offerItemLayout.walletStatusView.setBackgroundResource(R.drawable.qbon_btn_list_zero);
            offerItemLayout.walletStatusText.setText(context.getString(R.string.qbon_offer_use_no_num));
            offerItemLayout.unUseWalletImage.setVisibility(View.VISIBLE);
            offerItemLayout.distanceLayout.setVisibility(View.GONE);
        }
        if (data.getOfferActive().equals("false")) {
            offerItemLayout.walletStatusView.setBackgroundResource(R.drawable.qbon_btn_list_down);
            offerItemLayout.walletStatusText.setText(context.getString(R.string.qbon_offer_use_not_sale));
            offerItemLayout.unUseWalletImage.setVisibility(View.VISIBLE);
            offerItemLayout.distanceLayout.setVisibility(View.GONE);
        }
    }

    public void setAdapterListener(AdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Row tap callbacks; each one receives the Wallet that fillRowView stored as the row's tag.
     */
    public interface AdapterListener {
        void onItemClick(Wallet data);

        void onItemLongClick(Wallet data);
    }
}
