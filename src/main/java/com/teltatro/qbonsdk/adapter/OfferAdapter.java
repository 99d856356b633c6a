/*
 * Binds Offer items to OfferItem rows, showing image, name, description, a type tag and the
 * distance from the current GPS fix. createRowView wires the row and its three option buttons to
 * the AdapterListener, and each handler reads the Offer from the view's tag. fillRowView stores
 * the offer in all four tags on each bind, so reused rows report the right item. Favourite mode
 * must be set before rows are created, because createRowView decides which option area to hide.
 * Images load only after setImageLoader, and distance uses the GpsManager taken from Model in the
 * constructor.
 */
package com.teltatro.qbonsdk.adapter;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.widget.AbsListView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.TransUtil;
import com.teltatro.qbonsdk.view.item.OfferItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OfferAdapter extends ObjectAdapter<Offer> {
    private boolean isFavorite;
    ImageLoader imageLoader;
    GpsManager gpsManager;
    AdapterListener listener;

    public OfferAdapter(Context context, List<Offer> objects) {
        super(context, objects);
        gpsManager = Model.getInstance().getGpsManager(context);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Nothing switches back to normal mode, so an adapter stays in favourite mode once set.
     */
    public void setFavoriteMode() {
        this.isFavorite = true;
    }

    @Override
    public View createRowView(int position, Offer offer) {
        OfferItem offerItemLayout = new OfferItem(context);
        offerItemLayout
                .setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT));
        // Favourite rows hide the right-hand offer options and keep the wallet option; normal rows
        // do the reverse.
        if (isFavorite) {
            offerItemLayout.rightOfferOptionLayout.setVisibility(View.GONE);
        } else {
            offerItemLayout.rightWalletOptionLayout.setVisibility(View.GONE);
        }
        offerItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                listener.onItemClick((Offer) v.getTag());
            }
        });
        offerItemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press even when no listener is set, so no click
                // follows it.
                if (listener == null) return true;
                listener.onLongClick((Offer) v.getTag());
                return true;
            }
        });
        offerItemLayout.addFavoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                listener.onAddFavoriteClick((Offer) v.getTag());
            }
        });
        offerItemLayout.addWalletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                listener.onAddWalletClick((Offer) v.getTag());
            }
        });
        // The right wallet option raises the same onAddWalletClick as the add-wallet button.
        offerItemLayout.rightWalletOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                listener.onAddWalletClick((Offer) v.getTag());
            }
        });

        return offerItemLayout;
    }

    @Override
    public void fillRowView(int index, View view, Offer offer) {
        OfferItem offerItemLayout = (OfferItem) view;

        // The old picture is cleared first, so a reused row shows nothing while the new image
        // loads, or stays empty when there is no image loader.
        offerItemLayout.offerImage.setImageDrawable(null);
        if (imageLoader != null)
            imageLoader.displayImage(
                    offer.getOriImage(), offerItemLayout.offerImage);

        offerItemLayout.offerDesText.setText(offer.getDetail());
        offerItemLayout.offerNameText.setText(offer.getOfferName());

        offerItemLayout.setTag(offer);
        offerItemLayout.addFavoriteLayout.setTag(offer);
        offerItemLayout.addWalletLayout.setTag(offer);
        offerItemLayout.rightWalletOptionLayout.setTag(offer);
        // In favourite mode the wallet status always reads as add-to-wallet; normal rows keep it
        // as laid out.
        if (isFavorite) {
            offerItemLayout.walletStatusView
                    .setBackgroundResource(R.drawable.qbon_btn_list_wallet);
            offerItemLayout.walletStatusText.setText(context.getString(R.string.qbon_add_wallet));
        }

        // Type matching ignores case. Any type other than coupon or voucher leaves the tag as it
        // was, which on a reused row may belong to the previous offer.
        if (offer.getOfferType().toLowerCase().equals("coupon")) {
            offerItemLayout.typeView.setBackgroundResource(R.drawable.qbon_list_tag_coupon);
            offerItemLayout.typeText.setText(context.getString(R.string.qbon_detail_offer_title));
        } else if (offer.getOfferType().toLowerCase().equals("voucher")) {
            offerItemLayout.typeView.setBackgroundResource(R.drawable.qbon_list_tag_voucher);
            offerItemLayout.typeText.setText(context.getString(R.string.qbon_detail_voucher_title));
        }

        // This is checked after the type, so a mission title overrides the coupon or voucher tag.
        if (!SolomoUtil.isNull(offer.getMissionTitle())) {
            offerItemLayout.typeView.setBackgroundResource(R.drawable.qbon_list_tag_mission);
            offerItemLayout.typeText.setText(context.getString(R.string.qbon_detail_mission_title));
        }
        Location location = gpsManager.getLocation();
        // Without a location the reused row shows no distance.
        if (location == null) {
            offerItemLayout.distanceText.setText("");
            return;
        }
        // The offer's coordinates are wrapped in a Location so distanceTo can measure from the
        // device fix. For example, 1234.5 metres becomes 1.2345 before rounding.
        Location offerLocation = new Location("");
        offerLocation.setLatitude(offer.getLatitude());
        offerLocation.setLongitude(offer.getLongitude());

        // Location.distanceTo gives metres, shown in km rounded to 2 places; the text ends in " KM".
        offerItemLayout.distanceText.setText(new StringBuilder().append(
                TransUtil.getRound(2, location
                        .distanceTo(offerLocation) / 1000.0)).append(" KM")
                .toString());


    }

    public void setAdapterListener(AdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Raised by the row and option-button handlers set up in createRowView.
     */
    public interface AdapterListener {
        void onItemClick(Offer offer);

        void onAddFavoriteClick(Offer offer);

        void onAddWalletClick(Offer offer);

        void onLongClick(Offer offer);
    }
}
