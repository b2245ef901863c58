/*
 * Radio group listener that maps four pay type radios to sizeFilter values 0 to 3 on an
 * ActPayTeamList and reloads its list; any other id changes nothing.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.widget.RadioGroup;

import com.zaltatra.assistantHD.R;

/**
 * 支付类型单选监听
 */
final class PayTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
	final ActPayTeamList owner;

	PayTypeCheckListener(ActPayTeamList owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int id) {
		switch (id) {
		case R.id.allOrderRadio:
			// Each case sets the filter before reloadList, so the reload reads the new value.
			owner.sizeFilter = 0;
			owner.reloadList();
			break;
		case R.id.aliPayRadio:
			owner.sizeFilter = 1;
			owner.reloadList();
			break;
		case R.id.weChatRadio:
			owner.sizeFilter = 2;
			owner.reloadList();
			break;
		case R.id.payCardRadio:
			owner.sizeFilter = 3;
			owner.reloadList();
			break;
		default:
			break;
		}
	}
}
