/*
 * Binds Category items to CategoryItem rows in a list. createRowView builds a full-width row whose
 * click reports the Category stored in its tag. fillRowView sets that tag on each bind, switches
 * between checkbox and arrow by check mode, draws the checked or unchecked box, and writes the
 * label. Rows already on screen show a new check mode only once they are bound again.
 */
package com.teltatro.qbonsdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.data.Category;
import com.teltatro.qbonsdk.view.item.CategoryItem;

import java.util.List;

public class CategotyAdapter extends ObjectAdapter<Category> {
	Model model;
	boolean isCheckMode = false;
	AdapterListener listener;
	
	public CategotyAdapter(Context context, List<Category> objects) {
		super(context, objects);
	}
	
	public void setCheckMode(boolean isCheckMode) {
		this.isCheckMode = isCheckMode;
	}
	
	public boolean getCheckMode() {
		return isCheckMode;
	}

	@Override
	public View createRowView(int position, Category t) {
		CategoryItem categoryItem = new CategoryItem(context);
		categoryItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		categoryItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks are dropped until setAdapterListener is called.
				if (listener == null) return;
				listener.onItemClick((Category)v.getTag());
			}
		});
		return categoryItem;
	}

	@Override
	public void fillRowView(int index, View view, Category category) {
		CategoryItem categoryItemLayout = (CategoryItem) view;
		categoryItemLayout.setTag(category);
		// Check mode shows the checkbox and hides the arrow, and normal mode does the reverse.
		// Both views are set in either case, so a reused row never keeps the other mode's icons.
		if (isCheckMode) {
			categoryItemLayout.checkImage.setVisibility(View.VISIBLE);
			categoryItemLayout.arrowImage.setVisibility(View.GONE);
		} else {
			categoryItemLayout.checkImage.setVisibility(View.GONE);
			categoryItemLayout.arrowImage.setVisibility(View.VISIBLE);
		}
		
		if (category.getCheck()) {
			categoryItemLayout.checkImage.setBackgroundResource(R.drawable.qbon_btn_checkbox_on);
		} else {
			categoryItemLayout.checkImage.setBackgroundResource(R.drawable.qbon_btn_checkbox);
		}

		// A category with id -1 shows one of two resource strings, chosen by its check state,
		// instead of its name. For example, an unchecked -1 row gets qbon_category_all_check.
		if (category.getCategoryId() == -1) {
			if (category.getCheck()) {
				categoryItemLayout.categoryNameText.setText(context.getString(R.string.qbon_category_all_cancel));
			} else {
				categoryItemLayout.categoryNameText.setText(context.getString(R.string.qbon_category_all_check));
			}
		} else {
			categoryItemLayout.categoryNameText.setText(category.getName());
		}
	}
	
	public void setAdapterListener(AdapterListener listener) {
		this.listener = listener;
	}
	
	public interface AdapterListener {
		void onItemClick(Category category);
	}
}
