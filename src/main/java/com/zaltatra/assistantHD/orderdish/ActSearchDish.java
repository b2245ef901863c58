/*
 * Dish search screen over the same Dish provider. Each edit requeries with the trimmed text as a
 * LIKE pattern and swaps the new cursor into an AdapterDishes built without an owner fragment, so
 * quantity taps only requery this list. The quantities are written to the shared menu rows, which
 * the ordering fragment reads again in onResume.
 */
package com.zaltatra.assistantHD.orderdish;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.model.Dish;

/**
 * 搜索菜品: 按菜名过滤菜单, 结果里可直接加减份数
 */
public class ActSearchDish extends Activity {

	AdapterDishes adapter;
	EditText keywordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderdish_dish_search);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("shop_name"));
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		keywordInput = (EditText) findViewById(R.id.et_search_key);
		// Passing null as owner makes the adapter refresh itself with requery instead of calling
		// an ActOrderdish.
		adapter = new AdapterDishes(this, query(""), null);
		((ListView) findViewById(R.id.lv_dishes)).setAdapter(adapter);
		keywordInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// changeCursor closes the previous result before showing the new one.
				adapter.changeCursor(query(s.toString().trim()));
			}
		});
	}

	private Cursor query(String keyword) {
		// Results keep the menu's category order so AdapterDishes can show category headers.
		return getContentResolver().query(Dish.CONTENT_URI, null, "dishName LIKE ?",
				new String[] {"%" + keyword + "%"}, "typeOrder, _id");
	}

	@Override
	protected void onDestroy() {
		// Handing null to the adapter closes the last search cursor before the activity is
		// destroyed.
		adapter.changeCursor(null);
		super.onDestroy();
	}
}
