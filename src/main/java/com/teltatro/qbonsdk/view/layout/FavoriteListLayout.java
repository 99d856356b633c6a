/*
 * Builds the wish-list screen on top of BaseLayout. It sets an orange background, hides the back
 * button, shows the menu height area, sets the title, adds a 65x65 CloseLayout at the left of the
 * title bar, and fills contentLayout with a ListView that has an EmptyView attached.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.widget.ListView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.EmptyView;

public class FavoriteListLayout extends BaseLayout {
    public FreeLayout menuLayout;
    public CloseLayout closeLayout;

    public ListView favoriteListView;

    public FavoriteListLayout(Context context) {
        super(context);


        setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));

        // Another reference to BaseLayout's baseMenuLayout, made public for other code.
        menuLayout = super.baseMenuLayout;
        backLayout.setVisibility(GONE);
        menuHeightLayout.setVisibility(VISIBLE);

        titleText.setText(context.getString(R.string.qbon_my_wish_list));

        closeLayout = (CloseLayout)titleLayout.addFreeView(new CloseLayout(context), 65, 65, new int[]{CENTER_VERTICAL});
        setMargin(closeLayout, ViewCaculate.getPadding(12.0F), 0, 0, 0);

        favoriteListView = (ListView)contentLayout.addFreeView(new ListView(context), MATCH_PARENT, MATCH_PARENT);
        favoriteListView.setScrollingCacheEnabled(false);


        // setEmptyView only switches visibility between the list and the empty view, so the empty
        // view must also be added to the hierarchy, which happens below.
        EmptyView emptyView = new EmptyView(context);
        favoriteListView.setEmptyView(emptyView);
        emptyView.bannerView.setVisibility(GONE);

        contentLayout.addFreeView(emptyView, MATCH_PARENT, MATCH_PARENT, new int[]{CENTER_IN_PARENT});
    }
}
