/*
 * Routes the bind-shop popup's clicks. The submit view starts BindShopTask with the typed shop
 * code, or shows a toast if the code is empty. The close view dismisses the popup.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.view.View;
import android.widget.Toast;

import com.zaltatra.core.utils.StringUtils;

final class BindShopClickListener implements View.OnClickListener
{
	final
	ActBindShop bindShop;

	BindShopClickListener(ActBindShop bindShop)
	{
		this.bindShop = bindShop;
	}

	@Override
	public final void onClick(View paramView)
	{
		switch (paramView.getId())
		{
			case 2131361843:
				String shopCode = this.bindShop.shopInput.getText().toString();
				if (StringUtils.isEmpty(shopCode))
					Toast.makeText(this.bindShop.activity, this.bindShop.activity.getString(2131296439) + "不能为空",
							1).show();
				else
					new BindShopTask(this.bindShop, this.bindShop.activity, shopCode).execute(new Void[0]);
				break;
			// Any other view ID falls out of the switch and does nothing.
			case 2131362166:
				this.bindShop.dismiss();
		}
	}
}
