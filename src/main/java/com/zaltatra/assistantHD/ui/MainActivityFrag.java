/*
 * Home fragment that restarts the city loader, puts MainActivity's recommendation adapter into a
 * ViewPager with a circle indicator, fills three hot-dish cards from TicketSync, and starts
 * AutoScrollTask. AutoScrollTask reads its package fields handler, autoScrollTask, recmndAdapter,
 * viewPager and pageIndicator. onCreateView must run before showHotDishes, which needs activity
 * and rootView set. onDestroy removes the auto-scroll callback that onCreateView first posts.
 */
package com.zaltatra.assistantHD.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.db.TicketSync;
import com.zaltatra.assistantHD.model.TicketDish;
import com.zaltatra.assistantHD.orderdish.AdapterDishes;
import com.zaltatra.core.ui.AdapterTopRecmnd;
import com.zaltatra.core.utils.CustomProgressDialog;
import com.zaltatra.core.utils.PathUtils;
import com.zaltatra.core.utils.StringUtils;
import com.zaltatra.core.viewpagerindicator.CirclePageIndicator;
import com.zaltatra.core.widget.LoadableImageView;

import java.util.ArrayList;

/**
 *	首页ui业务逻辑
 *
 */
public class MainActivityFrag  extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected CustomProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// activity is cached here because the loader call and showHotDishes use it; it stays null
		// until the view is created.
		this.activity = super.getActivity();
		rootView = (RelativeLayout) inflater.inflate(2130903097, container, false);

		// The loader id is the chosen city's id, which CityLoaderCallbacks turns into its filter.
		activity.getSupportLoaderManager().restartLoader(AppSession.getCityId(), null, MainActivity.instance.cityLoaderCallbacks);

		AppSession.getUserId();
		progressDialog = new CustomProgressDialog(activity, "正在获取数据");				
		progressDialog.show();
		
		viewPager = (ViewPager) this.rootView.findViewById(2131362208);
		
		// The adapter belongs to MainActivity.instance, so that instance must already exist, and
		// each recreated view shows the same recommendation data.
		recmndAdapter =MainActivity.instance.topRecmndAdapter;
		
		viewPager.setAdapter(recmndAdapter);
		
		this.pageIndicator = (CirclePageIndicator) this.rootView.findViewById(2131362209);
		// The indicator follows the pager, and AutoScrollTask moves pages through the indicator
		// rather than the pager.
		pageIndicator.setViewPager(viewPager);				
		
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		showHotDishes();
		// The first auto-scroll tick comes after five seconds; each tick then reposts itself.
		handler.postDelayed(autoScrollTask, 5000L);
		return this.rootView;
	}

	/** The hot dishes, read again by MainRefreshTask once the menu is synced. */
	void showHotDishes() {
		// The empty list is replaced at once by TicketSync's result. init() runs before the query,
		// the same order the ordering screen uses.
		ArrayList<TicketDish> threeOrders = new ArrayList<TicketDish>();
		TicketSync.init();

		threeOrders = TicketSync.getTickets(activity);
		// 不足三道菜时不显示空白的菜品卡片
		rootView.findViewById(2131362210).setVisibility(threeOrders.size() >= 3 ? View.VISIBLE : View.GONE);
		
		// 从顾客订阅的订单里拿出前三个显示
		if (threeOrders.size() >= 3) {
			TicketDish first = threeOrders.get(0);
			TicketDish second =  threeOrders.get(1);
			TicketDish  third =  threeOrders.get(2);
						
			View firstView = this.rootView.findViewById(2131362211);
			View secondView = this.rootView.findViewById(2131362212);
			View thirdView = this.rootView.findViewById(2131362213);
			
			long dishId = first.getDishId();
			first.getExtId();
			int price = first.getPrice();
			int originalPrice =  first.getOriginalPrice();
			first.getOptions();
			first.getPpId();
			String dishName =  first.getDishName();
			String imagePath =  first.getImagePath();
			first.getUserId();
			
			// Cards are filled in list order, so tickets 0, 1 and 2 go to the first, second and
			// third views.
			bindDishItem(firstView,dishId,price,originalPrice,dishName,imagePath);
			
			dishId = second.getDishId();
			second.getExtId();
			price = second.getPrice();
			originalPrice =  second.getOriginalPrice();
			second.getOptions();
			second.getPpId();
			dishName =  second.getDishName();
			imagePath =  second.getImagePath();
			second.getUserId();
			
			bindDishItem(secondView,dishId,price,originalPrice,dishName,imagePath);
			
			dishId = third.getDishId();
			third.getExtId();
			price = third.getPrice();
			originalPrice =  third.getOriginalPrice();
			third.getOptions();
			third.getPpId();
			dishName =  third.getDishName();
			imagePath =  third.getImagePath();
			third.getUserId();
			
			bindDishItem(thirdView,dishId,price,originalPrice,dishName,imagePath);
																		
		}
	}

	/**
	 * Finds each child view inside the given card and stores it in the shared fields, so after
	 * showHotDishes those fields point at the third card's views. The image and detail button open
	 * the dish with false, and the more view opens it with true.
	 */
	private void bindDishItem(View  view,long dishId,int price,int originalPrice,String dishName,String imagePath)
	{
		titleView = (TextView) view.findViewById(2131361931);
		priceView = (TextView) view.findViewById(2131361934);
		moreView = (TextView) view.findViewById(2131361941);
		subtitleView = (TextView) view.findViewById(2131361933);
		originalPriceView = (TextView) view.findViewById(2131361932);
		detailButton = (Button) view.findViewById(2131361938);
		detailButton.setOnClickListener(new RecmndClickListener(this,dishId));
		orderButton = (Button) view.findViewById(2131361936);
		countView = (TextView) view.findViewById(2131361937);
		topImage = (LoadableImageView) view.findViewById(2131361930);
		
		titleView.setText(dishName);
		// Both prices go through StringUtils.formatPrice and get a ￥ prefix.
		priceView.setText("￥"+StringUtils.formatPrice(price));
		originalPriceView.setText("￥"+StringUtils.formatPrice(originalPrice));
		topImage.loadImage(PathUtils.getFilePath(imagePath));
		topImage.setOnClickListener(new RecmndImageClickListener(this,dishId));
		moreView.setOnClickListener(new DishOrderClickListener(this,dishId));
	}

	@Override
	public void onDestroy() {
		// Removing the callback stops AutoScrollTask from reposting itself and touching this
		// fragment's views after destruction.
		handler.removeCallbacks(autoScrollTask);

		super.onDestroy();
	}

	private TextView titleView = null;
	private TextView priceView = null;
	private TextView subtitleView = null;
	private TextView originalPriceView = null;
	private Button detailButton = null;
	private Button orderButton = null;
	private TextView moreView = null;
	private TextView countView = null;
	private LoadableImageView topImage = null;
	
	private FragmentActivity activity = null;
	
	private RelativeLayout rootView = null;

	private AdapterDishes dishesAdapter = null;

	AdapterTopRecmnd recmndAdapter = null;

	ViewPager viewPager;
	/**
	 * The same Handler must be used both to post and to remove autoScrollTask.
	 */
	final Handler handler = new Handler();
	CirclePageIndicator pageIndicator = null;
	/**
	 * One object per fragment. onDestroy removes this exact instance, so replacing it after it was
	 * posted would leave the old one running.
	 */
	Runnable autoScrollTask = new AutoScrollTask(this);
}
