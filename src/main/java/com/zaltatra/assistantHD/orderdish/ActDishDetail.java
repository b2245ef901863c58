/*
 * Loads every dish row, sorted by typeOrder then _id, into an in-memory list the pager pages
 * through, opening on the page of the given dish. refresh reads the current page's entry into
 * dishId, dishName and saleState and sets the add button's text. updateLayout re-queries the rows
 * with a positive qty to show the ordered count and list. Adding goes through TicketSync.addDish
 * one portion at a time, and dismissing tells the order page to reset.
 */
package com.zaltatra.assistantHD.orderdish;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.db.TicketSync;
import com.zaltatra.assistantHD.model.Dish;
import com.zaltatra.core.utils.StringUtils;

import java.util.ArrayList;

/**
 * 菜品详情: 左右翻看菜单上的菜, 在售的可加入菜单; 展开面板显示已点的菜
 */
public class ActDishDetail extends PopupWindow {

	final Context context;
	final View rootView;
	final View panel;
	final View shadowView;
	final ViewPager pager;
	/**
	 * Each entry is {Long id, String name, Integer price, String description, Integer saleState},
	 * and refresh and the pager adapter cast by these positions.
	 */
	final ArrayList<Object[]> dishes = new ArrayList<Object[]>();
	int currentPage;
	int saleState;
	long dishId;
	String dishName;

	public ActDishDetail(Context context, long dishId) {
		super(LayoutInflater.from(context).inflate(R.layout.orderdish_dish_detail, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		this.context = context;
		this.dishId = dishId;
		rootView = getContentView();
		panel = rootView.findViewById(R.id.lv_dish_selected);
		shadowView = rootView.findViewById(R.id.background_gray);
		Cursor c = context.getContentResolver().query(Dish.CONTENT_URI,
				new String[] {"_id", "dishName", "price", "description", "saleState"}, null, null, "typeOrder, _id");
		while (c.moveToNext()) {
			// If the given id is not found, currentPage stays 0 and the first dish is shown.
			if (c.getLong(0) == dishId) {
				currentPage = dishes.size();
			}
			dishes.add(new Object[] {c.getLong(0), c.getString(1), c.getInt(2), c.getString(3), c.getInt(4)});
		}
		c.close();
		DishDetailClickListener click = new DishDetailClickListener(this);
		rootView.findViewById(R.id.btn_back).setOnClickListener(click);
		rootView.findViewById(R.id.rl_dish_plus).setOnClickListener(click);
		rootView.findViewById(R.id.ll_category_extend).setOnClickListener(click);
		pager = (ViewPager) rootView.findViewById(R.id.pager_dish);
		pager.setAdapter(new DetailPagerAdapter());
		pager.setOnPageChangeListener(new DishPageChangeListener(this));
		// The adapter must be set before a page can be chosen.
		pager.setCurrentItem(currentPage);
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		setTouchInterceptor(new DishOutsideTouchListener(this));
		refresh();
	}

	/** 读取当前页的菜 */
	void refresh() {
		// Guards the get below; with no dish rows, the fields keep their constructor values.
		if (dishes.isEmpty()) {
			return;
		}
		Object[] dish = dishes.get(currentPage);
		dishId = (Long) dish[0];
		dishName = (String) dish[1];
		saleState = (Integer) dish[4];
		((TextView) rootView.findViewById(R.id.rl_dish_plus)).setText(saleState == 1 ? "加入菜单" : "已售罄");
		updateLayout();
	}

	/** 关闭后点菜页显示已点的菜 */
	@Override
	public void dismiss() {
		super.dismiss();
		// instance is null when no order page exists, so the reset is skipped.
		if (ActOrderdish.instance != null) {
			ActOrderdish.instance.reset();
		}
	}

	void addToMenu(long dishId) {
		// Adds one portion per tap, then recounts so the button total follows.
		TicketSync.addDish(context, dishId, 1);
		updateLayout();
	}

	/** 已点的菜: 按钮上的份数和面板里的清单 */
	void updateLayout() {
		Cursor c = context.getContentResolver().query(Dish.CONTENT_URI, new String[] {"dishName", "qty"}, "qty>0",
				null, "typeOrder, _id");
		StringBuilder list = new StringBuilder();
		int total = 0;
		// For example, rows A with qty 2 and B with qty 1 give the list "A x2" and "B x1" on two
		// lines and a total of 3.
		while (c.moveToNext()) {
			list.append(c.getString(0)).append(" x").append(c.getInt(1)).append('\n');
			total += c.getInt(1);
		}
		c.close();
		((TextView) rootView.findViewById(R.id.ll_category_extend)).setText("已点" + total + "份");
		((TextView) panel).setText(list.toString().trim());
	}

	final class DetailPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return dishes.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key object, so identity is the
			// match test.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object[] dish = dishes.get(position);
			View page = LayoutInflater.from(context).inflate(R.layout.item_viewpager_dish_detail, container, false);
			((TextView) page.findViewById(R.id.tv_dish_name)).setText((String) dish[1]);
			((TextView) page.findViewById(R.id.tv_dish_price)).setText("￥" + StringUtils.formatPrice((Integer) dish[2]));
			((TextView) page.findViewById(R.id.tv_dish_detail)).setText((String) dish[3]);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
