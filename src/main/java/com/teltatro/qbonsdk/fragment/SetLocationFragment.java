/*
 * Builds a search form where the user picks a category, a city and area, and a keyword, then
 * writes those choices into the shared OfferParams and opens OfferFliterSearchFragment with it.
 * Choosing a category takes two steps. Base categories come from the cache in m or from Solomo,
 * and picking one fetches its subcategories; pageLevel tracks which step a server reply belongs
 * to. Dialog picks update the on-screen labels and the fields tempCategoryName and
 * subCategoryArray, which the search button reads later. Choosing an area uses a nested
 * city-then-area dialog that writes city, area and a Location straight into offerParams.
 */
package com.teltatro.qbonsdk.fragment;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Area;
import com.teltatro.qbonsdk.data.City;
import com.teltatro.qbonsdk.data.OfferParams;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.data.Category;
import com.teltatro.qbonsdk.solomo.data.CategoryResponse;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.solomo.trans.CategoryParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.layout.SetLocationLayout;

import java.util.ArrayList;

public class SetLocationFragment extends BaseFragment
{
	/** 縣市區資料 **/
	private ArrayList<City> cityArray = new ArrayList<City>(); //City 陣列
	/**
	 * Starts as an empty City and is replaced in init by the first entry of cityArray when that
	 * list is not empty; the area dialog later overwrites it with the picked city.
	 */
	private City selectCity = new City(); //使用者挑選的縣市區
	
	/** 商品類別資料 **/
	private Solomo solomo;
	/**
	 * Subcategories of the chosen base category, in the same order as the last subcategory dialog.
	 * Index 0 is a sentinel with id -1 that stands for all of them, and the checked entries supply
	 * the category ids at search time.
	 */
	private ArrayList<Category> subCategoryArray = new ArrayList<Category>();
	private GpsManager gpsManager;
	/**
	 * Counts category fetch steps. It is set to 0 or 1 before a fetch and raised on each
	 * successful reply, so 1 means the reply holds base categories, 2 means subcategories, and any
	 * higher value falls to the default branch.
	 */
	private int pageLevel = 0;
	private String tempCategoryName = "";
	
	/** 畫面會用到 **/
	private SetLocationLayout setLocationLayout;
	private OfferParams offerParams;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// refreshLayout catches its own exceptions, so a missing offerParams or layout only leaves
		// the area and keyword fields unfilled.
		refreshLayout();
	}
	
	@Override
	protected void init() 
	{
		solomo = m.getSolomo(activity);
		gpsManager = m.getGpsManager(activity);
		// The search button later hands this same OfferParams to the next fragment, so the area
		// dialog's edits travel with it.
		offerParams = (OfferParams) getFragmentData().get(BaseFragment.KEY_OFFER_PARAMS);
		cityArray = m.initCity();
		if(cityArray.size() != 0)
		{
			selectCity = cityArray.get(0);
		}
	}
	
	@Override
	protected void setLayout() 
	{
		setLocationLayout = new SetLocationLayout(activity);
		String categoryName = "";
		// Any failure reading the first base category, such as a null offerParams or an empty
		// list, falls back to the all-categories label.
		try
		{
			categoryName = offerParams.getBaseCategory().get(0);
			if (categoryName.length() == 0)
				categoryName = "";
		}
		catch (Exception e)
		{
			categoryName = "";
			e.printStackTrace();
		}
		if (categoryName.equals(""))
		{
			setLocationLayout.selectCategoryText.setText(activity.getString(R.string.qbon_choose_category_all));
		}
		else
		{
			setLocationLayout.selectCategoryText.setText(categoryName);
		}
	}

	@Override
	protected void setListener() 
	{
		setLocationLayout.backLayout.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				fragmentState.onBack(SetLocationFragment.this);
			}
		});
		
		
		setLocationLayout.categoryLayout.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				// After the first fetch, base categories are cached in m, so later clicks skip the
				// network call and show the cached list with pageLevel already at 1.
				if(m.getBaseCategory() == null || m.getBaseCategory().size() == 0)
				{//主類別沒資料
					pageLevel = 0;
					getBaseCategory(new Category());
				}
				else
				{//主類別有資料
					pageLevel = 1;
					showCategoryBaseList(); 
				}
			}
		});
		
		setLocationLayout.areaLayout.setOnClickListener(new View.OnClickListener()
		{	
			@Override
			public void onClick(View v) 
			{
				// The label arrays are built in list order, so each dialog index maps straight
				// back into cityArray and then into that city's area list.
				showListDialog(getCityArray(cityArray), new CustomDialog.IDialogIndexBack() 
				{
					@Override
					public void onclick(int index) 
					{
						selectCity = cityArray.get(index);
						showListDialog(getAreaArray(selectCity),new CustomDialog.IDialogIndexBack() 
						{
							@Override
							public void onclick(int index) 
							{
								Area selectArea = selectCity.getData().get(index);
								setLocationLayout.selectAreaText.setText(selectCity.getCity()+"-"+selectArea.getArea());
								Location location = new Location("gps");
								// Double.parseDouble throws on a null or non-numeric string, so
								// the area data must carry numeric lat and longi values.
								location.setLatitude(Double.parseDouble(selectArea.getLat()));
								location.setLongitude(Double.parseDouble(selectArea.getLongi()));
								
								offerParams.setArea(selectArea.getArea());
								offerParams.setCity(selectCity.getCity());
								offerParams.setLocation(location);
								offerParams.setMarkLocation(true);
							}
						});
					}
				});
			}
		});
		
		
		setLocationLayout.searchLayout.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				
				offerParams.getBaseCategory().clear();
				offerParams.getCategoryIds().clear();
				if (tempCategoryName.equals(""))
				{
					offerParams.getBaseCategory().add(activity
							.getString(R.string.qbon_category_all));
				}
				else
				{
					offerParams.getBaseCategory().add(tempCategoryName);
				}
				
				for (Category category : subCategoryArray)
				{
					// The -1 sentinel is skipped. Choosing the all entry in the subcategory dialog
					// checks every item, so every real subcategory id is sent.
					if (category.getCheck() && category.getCategoryId() != -1)
					{
						offerParams.getCategoryIds().add(category.getCategoryId());
					}
				}
				
				offerParams.setKeyword(setLocationLayout.searchKeyEditText.getText().toString().trim());
				
				OfferFliterSearchFragment offerFliterSearchFragment = new OfferFliterSearchFragment();
				offerFliterSearchFragment.getFragmentData().put(BaseFragment.KEY_OFFER_PARAMS, offerParams);
				fragmentState.onChange(SetLocationFragment.this, offerFliterSearchFragment);
			}
		});
	}
	
	/**取得美食、娛樂等基層類別資料**/
	private void getBaseCategory(final Category offerCategory)
	{
		showProgressBar();
		// The branch that handles the reply depends only on pageLevel, not on the contents of the
		// response.
		solomo.getCategories(offerCategory.getCategoryId(), gpsManager.getLocation(),new ApiHandler(activity, this) {
			@Override
			public void onSuccess(String content) 
			{
				dismissProgressBar();
				CategoryParser categoryParser = ParserTool.parse(new CategoryParser(), content);
				CategoryResponse categoryResponse = categoryParser.getParserObject(); //CategoryResponse 解析完之後的物件
				pageLevel ++;
				switch (pageLevel)
				{
					case 1:
						// An all-categories entry with id -1 is put at index 0 of the cached list,
						// and showCategoryBaseList handles it without a fetch.
						m.setBaseCategory(categoryResponse.getItems());
						Category categoryAll= new Category();
						categoryAll.setCategoryId(-1l);
						categoryAll.setName(activity.getString(R.string.qbon_category_all));
						categoryAll.setDisplay(activity.getString(R.string.qbon_category_all));
						m.getBaseCategory().add(0,categoryAll);
						showCategoryBaseList(); //顯示主類別列表
						break;
					case 2:
						// tempCategoryName starts as the parent's display text, so choosing the
						// all entry searches under the parent category; cancelling resets it from
						// the label instead.
						tempCategoryName = offerCategory.getDisplay();
						subCategoryArray = categoryResponse.getItems();
						Category categoryAll2= new Category();
						categoryAll2.setCategoryId(-1l);
						categoryAll2.setDisplay(tempCategoryName);
						// The sentinel's name, shown in the list, is the all string, while its
						// display, later shown on the label, is the parent's. For example, a
						// parent displayed as X gives a list that starts with the all string, and
						// picking that entry sets the label to X.
						categoryAll2.setName(activity.getString(R.string.qbon_category_all));
						subCategoryArray.add(0,categoryAll2);
						showListDialog(getCategory(subCategoryArray), new CustomDialog.IDialogIndexBack()
						{	
							@Override
							public void onclick(int index)
							{
								Category category = subCategoryArray.get(index);
								tempCategoryName = category.getDisplay();
								if (category.getCategoryId() == -1)
								{
									for (Category category2 : subCategoryArray)
									{
										category2.setCheck(true);
									}
									setLocationLayout.selectCategoryText.setText(tempCategoryName);
								}
								else
								{
									category.setCheck(true);
									setLocationLayout.selectCategoryText.setText(category.getDisplay());
								}
								
							}
						});
						break;
					default:
						showSimpleDialog(categoryResponse.getMessage());
						break;
				}
			}
			
			@Override
			public void onFail(SolomoResponse response) 
			{
				dismissProgressBar();
				showSimpleDialog(response.getMessage()); // 錯誤訊息
			}
		});
	}
	
	/**顯示主類別列表**/
	private void showCategoryBaseList()
	{
		showListDialog(getCategory(m.getBaseCategory()), new CustomDialog.IDialogIndexBack() 
		{
			@Override
			public void onclick(int index)
			{
				Category category = m.getBaseCategory().get(index);
				if(category.getCategoryId() == -1)
				{
					//表示全類別
					offerParams.getCategoryIds().clear();
					// Emptying these two fields makes the next search send only the all-categories
					// string and no category ids.
					subCategoryArray = new ArrayList<Category>();
					tempCategoryName = "";
					setLocationLayout.selectCategoryText.setText(category.getDisplay());
				}
				else
				{//表示子類別
					getBaseCategory(m.getBaseCategory().get(index));
				}
				
			}
		});
	}
	
	/** 顯示列表dialog **/
	private void showListDialog(String[] list , CustomDialog.IDialogIndexBack dialogIndexBack)
	{
		CustomDialog listDialog = new CustomDialog(activity);
		listDialog.setList(list,dialogIndexBack);
		// Cancelling any list dialog, including the city and area ones, resets tempCategoryName to
		// whatever the category label shows.
		listDialog.setCancelListener(new CustomDialog.IDialogBack() 
		{
			@Override
			public void onclick() 
			{
				tempCategoryName = setLocationLayout.selectCategoryText.getText().toString();
			}
		});
		listDialog.showDialog();
	}
	
	/**取得縣市區**/
	private String[] getAreaArray(City city)
	{
		try
		{
			// Labels keep list order so a dialog index maps back to the same element. Any
			// exception, such as a null list, yields an empty array and so an empty dialog.
			ArrayList<Area>  areaArray = city.getData();
			String [] data = new String[areaArray.size()];
			int index = 0;
			for (Area area : areaArray)
			{
				data[index] = area.getArea();
				index++;
			}
			return data;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return new String[0];
	}
	
	/**取得縣市**/
	private String[] getCityArray(ArrayList<City> cityArray)
	{
		try
		{
			String [] data = new String[cityArray.size()];
			int index = 0;
			for (City city : cityArray)
			{
				data[index] = city.getCity();
				index++;
			}
			return data;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return new String[0];
	}
	
	
	/**取得主或次類別**/
	private String[] getCategory(ArrayList<Category> categoryArray)
	{
		try
		{
			String [] data = new String[categoryArray.size()];
			int index = 0;
			for (Category category : categoryArray)
			{
				// Dialogs show getName, not getDisplay, which is how the subcategory sentinel
				// shows the all string in the list.
				data[index] = category.getName();
				index++;
			}
			return data;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return new String[0];
	}
	
	/**以目前的搜尋條件更新地區與關鍵字欄位**/
	private void refreshLayout()
	{
		try
		{
			// Uses the my-location city and area joined by a comma when both are non-empty.
			// Otherwise it joins city and area with no separator.
			if (!offerParams.getMyLocationArea().equals("") && !offerParams.getMyLocationCity().equals(""))
			{
				setLocationLayout.selectAreaText.setText(offerParams.getMyLocationCity() + "," + offerParams.getMyLocationArea());
			}
			else
			{
				setLocationLayout.selectAreaText.setText(offerParams.getCity() + offerParams.getArea());
			}
			setLocationLayout.searchKeyEditText.setText(offerParams.getKeyword());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	@Override
	public ViewGroup getLayout() 
	{
		return setLocationLayout;
	}

	@Override
	protected void onPageVisible() 
	{
	}
	
	@Override
	protected void onPageInVisible() 
	{
		// Hides the soft keyboard that the keyword field may have opened.
		ViewUtil.closeInputSoft(activity, setLocationLayout.searchKeyEditText);
	}
}
