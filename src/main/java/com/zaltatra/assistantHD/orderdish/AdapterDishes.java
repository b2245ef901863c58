/*
 * Cursor adapter for menu rows sorted by category. Each bind looks at the previous row to show the
 * category name only above a category's first dish, and fills in price, original price, quantity
 * and sale state. A tap on the name opens ActDishDetail; plus and minus call TicketSync.addDish
 * with +1 or -1, then refresh through the owner fragment's reset or, when there is no owner, by
 * requerying this cursor.
 */
package com.zaltatra.assistantHD.orderdish;

import android.content.Context;
import android.database.Cursor;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.db.TicketSync;
import com.zaltatra.core.utils.StringUtils;

/**
 * 菜品列表: 每个分类的第一道菜上显示分类名; 加减按钮改变已点数量, 点菜名看详情
 */
public class AdapterDishes extends CursorAdapter {

	final ActOrderdish owner;

	public AdapterDishes(Context context, Cursor c, ActOrderdish owner) {
		super(context, c, 0);
		this.owner = owner;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.item_dishlist_dish, parent, false);
	}

	@Override
	public void bindView(View view, final Context context, Cursor c) {
		final long dishId = c.getLong(c.getColumnIndex("_id"));
		String type = c.getString(c.getColumnIndex("typeName"));
		int position = c.getPosition();
		// Moving the shared cursor back compares with the previous row's category; the next line
		// restores the position because binding must leave it where it was. Row 0 has no previous
		// row and always shows its header.
		boolean first = !c.moveToPrevious() || !type.equals(c.getString(c.getColumnIndex("typeName")));
		c.moveToPosition(position);
		TextView typeView = (TextView) view.findViewById(R.id.tv_dish_type);
		typeView.setText(type);
		typeView.setVisibility(first ? View.VISIBLE : View.GONE);
		((TextView) view.findViewById(R.id.tv_dish_name)).setText(c.getString(c.getColumnIndex("dishName")));
		((TextView) view.findViewById(R.id.tv_dish_price)).setText("￥" + StringUtils.formatPrice(c.getInt(c.getColumnIndex("price"))));
		((TextView) view.findViewById(R.id.tv_dish_price_orig)).setText("￥" + StringUtils.formatPrice(c.getInt(c.getColumnIndex("originalPrice"))));
		int qty = c.getInt(c.getColumnIndex("qty"));
		TextView qtyView = (TextView) view.findViewById(R.id.tv_dish_quantity);
		qtyView.setText(String.valueOf(qty));
		boolean onSale = c.getInt(c.getColumnIndex("saleState")) == 1;
		// Plus is disabled unless saleState is 1; minus is made invisible, keeping its space,
		// while the quantity is 0.
		view.findViewById(R.id.btn_dish_plus).setEnabled(onSale);
		view.findViewById(R.id.btn_dish_sub).setVisibility(qty > 0 ? View.VISIBLE : View.INVISIBLE);
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.tv_dish_name) {
					new ActDishDetail(context, dishId).showAtLocation(v.getRootView(), Gravity.CENTER, 0, 0);
					return;
				}
				TicketSync.addDish(context, dishId, v.getId() == R.id.btn_dish_plus ? 1 : -1);
				// With an owner, reset also recomputes the total line and the category strip, not
				// just this list.
				if (owner != null) {
					owner.reset();
				} else {
					getCursor().requery();
				}
			}
		};
		view.findViewById(R.id.btn_dish_plus).setOnClickListener(click);
		view.findViewById(R.id.btn_dish_sub).setOnClickListener(click);
		view.findViewById(R.id.tv_dish_name).setOnClickListener(click);
	}
}
