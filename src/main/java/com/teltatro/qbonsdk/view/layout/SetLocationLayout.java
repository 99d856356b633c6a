/*
 * Builds a search-settings screen in the base layout's content area: a grey band with a title and
 * a search field, two icon rows with a right arrow for area and category, and a wide button at the
 * bottom. Every block goes into one scroll container, and each is placed BELOW the one before it.
 * Inserting a block therefore means re-pointing the BELOW anchor of the block that follows it. The
 * constructor only creates and styles views. The public fields expose the field, the rows, their
 * value texts and the button to callers.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.CustomFreeTextView;
import com.teltatro.qbonsdk.view.FreeEditText;
import com.teltatro.qbonsdk.view.FreeTextView;

public class SetLocationLayout extends BaseLayout{
	// 거리 설정
	// 검색창(TextEdit + 돋보기 아이콘)
	public FreeEditText searchKeyEditText;
	
	// 지역 선택
	public StoreInfoRowLayout areaLayout;
	/**
	 * Value text for the area row, right-aligned in orange between the title and the arrow. It
	 * starts empty.
	 */
	public FreeTextView selectAreaText;
	
	//업종 선택
	public StoreInfoRowLayout categoryLayout;
	/**
	 * Value text for the category row, laid out the same way as selectAreaText and also empty at
	 * start.
	 */
	public FreeTextView selectCategoryText;
	
	// 검색 버튼
	public CustomFreeTextView searchLayout;
	
	/**
	 * The superclass constructor must have created titleText and contentLayout, because both are
	 * used straight after super returns.
	 */
	public SetLocationLayout(Context viewContext) {
		super(viewContext);
		titleText.setText(viewContext.getString(R.string.qbon_title_set_location));
		
		// ScrollView
		FreeLayout scrollView = contentLayout.addFreeScrollView(new FreeLayout(viewContext), MATCH_PARENT, MATCH_PARENT);
		
		// 거리 설정
		// 배경
		FreeLayout searchContentLayout = (FreeLayout)scrollView.addFreeView(new FreeLayout(viewContext), MATCH_PARENT, 160);
		// The grey band is 160 tall and holds only the "distance" title and the search box.
		searchContentLayout.setBackgroundColor(Color.parseColor(Const.COLOR_GREY_10));
		// 타이틀
	    FreeTextView searchContentTitleText = (FreeTextView)searchContentLayout.addFreeView(new FreeTextView(viewContext), WRAP_CONTENT, WRAP_CONTENT);
	    setFreeText(searchContentTitleText, Gravity.CENTER, ViewCaculate.getTextSize(16), Color.WHITE, viewContext.getString(R.string.qbon_distance_text));
	    setMargin(searchContentTitleText, ViewCaculate.getPadding(20), ViewCaculate.getPadding(10), 0, 0);
	    
	    // The search box (580 by 73) is centred horizontally and anchored BELOW the title, so the
	    // title has to be added first or the rule has no anchor.
	    FreeLayout searchTextBackgroundLayout = (FreeLayout)searchContentLayout.addFreeView(new FreeLayout(viewContext), 580, 73, new int[]{RelativeLayout.CENTER_HORIZONTAL}, searchContentTitleText, new int[]{RelativeLayout.BELOW});
	    searchTextBackgroundLayout.setBackgroundResource(R.drawable.qbon_bg_nav_search);
	    setMargin(searchTextBackgroundLayout, 0, ViewCaculate.getPadding(10), 0, 0);
		
	    // 검색 아이콘
	    View searchImage = searchTextBackgroundLayout.addFreeView(new View(viewContext), 25, 25, new int[]{RelativeLayout.CENTER_VERTICAL});
	    searchImage.setBackgroundResource(R.drawable.qbon_bg_nav_search_icon);
	    setMargin(searchImage, ViewCaculate.getPadding(10), 0, 0, 0);
	    
		// The edit text is MATCH_PARENT but RIGHT_OF the icon, so it spans from the icon to the
		// right edge of the box. searchImage must therefore be added before it.
		searchKeyEditText = (FreeEditText)searchTextBackgroundLayout.addFreeView(new FreeEditText(viewContext),
	    		MATCH_PARENT, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL}, searchImage, new int[]{RelativeLayout.RIGHT_OF});
	    setMargin(searchKeyEditText, ViewCaculate.getPadding(10), 0, ViewCaculate.getPadding(10), 0);
	    setFreeEditText(searchKeyEditText, Color.parseColor(Const.COLOR_GREY), ViewCaculate.getTextSize(14), "");
	    searchKeyEditText.setSingleLine(true);
	    // With right gravity, typed text sits at the far end of the box, away from the icon. The
	    // transparent background lets the box drawable show through.
	    searchKeyEditText.setGravity(Gravity.RIGHT);
	    searchKeyEditText.setBackgroundColor(Color.TRANSPARENT);
	    // This turns the keyboard's action key into a search key. Acting on it needs an editor
	    // action listener on searchKeyEditText.
	    searchKeyEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		
		// 지역 설정
		areaLayout = (StoreInfoRowLayout)scrollView.addFreeView(new StoreInfoRowLayout(viewContext), 640, 100, searchContentLayout, new int[]{RelativeLayout.BELOW});
	    areaLayout.icon.setBackgroundResource(R.drawable.qbon_icon_map);
	    
	    FreeTextView areaTitleText = areaLayout.titleText;
	    setFreeText(areaTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.BLACK, viewContext.getString(R.string.qbon_choose_area));
	    
	    View areaImage = areaLayout.addFreeView(new View(viewContext), 30, 30, new int[]{RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL});
	    areaImage.setBackgroundResource(R.drawable.qbon_img_list_arrow);
	    setMargin(areaImage, 0, 0, ViewCaculate.getPadding(12), 0);
	    
	    // GONE rather than INVISIBLE removes the row's own content text from layout, so it takes
	    // no space; selectAreaText takes its place.
	    areaLayout.contentText.setVisibility(View.GONE);
	    
	    // The width is MATCH_PARENT, but the LEFT_OF arrow and RIGHT_OF title rules clip it to the
	    // gap between them. Both anchors must already be added.
	    selectAreaText = (FreeTextView)areaLayout.addFreeView(new FreeTextView(viewContext), MATCH_PARENT, MATCH_PARENT,
	    		new int[]{RelativeLayout.CENTER_VERTICAL}, areaImage,
				new int[]{RelativeLayout.LEFT_OF}, areaTitleText, new int[]{RelativeLayout.RIGHT_OF});
	    setFreeText(selectAreaText, Gravity.RIGHT | Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_ORANGE_BASE), "");
	    
	    // 구분선
	    View areaDivider = areaLayout.addFreeView(new View(viewContext), MATCH_PARENT, 1, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM}, areaTitleText, new int[]{RelativeLayout.ALIGN_LEFT});
	    // The 1-high divider is pinned to the row bottom and left-aligned with the title, so the
	    // line starts under the title text rather than under the icon.
	    areaDivider.setBackgroundResource(R.drawable.qbon_bg_list_border);
	    
		
		// 업종 설정
	    categoryLayout = (StoreInfoRowLayout)scrollView.addFreeView(new StoreInfoRowLayout(viewContext), 640, 100, areaLayout, new int[]{RelativeLayout.BELOW});
	    categoryLayout.icon.setBackgroundResource(R.drawable.qbon_icon_category);
	    
	    FreeTextView categoryTitleText = categoryLayout.titleText;
	    setFreeText(categoryTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.BLACK, viewContext.getString(R.string.qbon_choose_category));
	    
	    View categoryImage = categoryLayout.addFreeView(new View(viewContext), 30, 30, new int[]{RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL});
	    categoryImage.setBackgroundResource(R.drawable.qbon_img_list_arrow);
	    setMargin(categoryImage, 0, 0, ViewCaculate.getPadding(12), 0);
	    
	    // The row's built-in content text is hidden here too, and selectCategoryText is used
	    // instead.
	    categoryLayout.contentText.setVisibility(View.GONE);
	    
	    selectCategoryText = (FreeTextView)categoryLayout.addFreeView(new FreeTextView(viewContext), MATCH_PARENT, MATCH_PARENT,
	    		new int[]{RelativeLayout.CENTER_VERTICAL}, categoryImage,
				new int[]{RelativeLayout.LEFT_OF}, categoryTitleText, new int[]{RelativeLayout.RIGHT_OF});
	    setFreeText(selectCategoryText, Gravity.RIGHT | Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_ORANGE_BASE), "");
	    
	    // 구분선
	    View categoryDivider = categoryLayout.addFreeView(new View(viewContext), MATCH_PARENT, 1, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM}, categoryTitleText, new int[]{RelativeLayout.ALIGN_LEFT});
	    categoryDivider.setBackgroundResource(R.drawable.qbon_bg_list_border);
	    
		
		// 검색 버튼
	    searchLayout = (CustomFreeTextView)scrollView.addFreeView(new CustomFreeTextView(viewContext, R.drawable.qbon_btn_red, R.drawable.qbon_btn_red_on), 580, 74, new int[]{RelativeLayout.CENTER_HORIZONTAL}, categoryLayout, new int[]{RelativeLayout.BELOW});
	    setMargin(searchLayout, 0, ViewCaculate.getPadding(20), 0, 0);
	    
	    // The button label is centred white text at size 18.
	    setFreeText(searchLayout, Gravity.CENTER, ViewCaculate.getTextSize(18), Color.WHITE, viewContext.getString(R.string.qbon_search_more_text));
	}
}
