package com.zaltatra.assistantHD.ui.auth;

import android.view.View;
import android.widget.Toast;

import com.zaltatra.assistantHD.ui.MainActivity;
import com.zaltatra.core.utils.StringUtils;

final class ChangePwdClickListener implements View.OnClickListener
{
	final
	ActChangePwd pwd;

	ChangePwdClickListener(ActChangePwd paramActChangePwd)
	{
		this.pwd = paramActChangePwd;
	}

	@Override
	public final void onClick(View paramView)
	{
		switch (paramView.getId())
		{
		case 2131361850:
			String str1 = this.pwd.oldPwdInput.getText().toString();
			if (StringUtils.isEmpty(str1))
				Toast.makeText(this.pwd.activity, this.pwd.activity.getString(2131296450) + "不能为空",
						1).show();
			else
			{
				String str2 = this.pwd.newPwdInput.getText().toString();
				if (StringUtils.isEmpty(str2))
					Toast.makeText(this.pwd.activity, this.pwd.activity.getString(2131296451) + "不能为空",
							1).show();
				else
				{
					String str3 = this.pwd.confirmPwdInput.getText().toString();
					if ((StringUtils.isEmpty(str3)) || (!str3.equals(str2)))
						Toast.makeText(this.pwd.activity, "两次密码输入不一致", 1).show();
					else
						new ChangePwdTask(this.pwd, this.pwd.activity, str1, str2).execute(new Void[0]);
				}
			}
			MainActivity.instance.refresh();
			break;
		case 2131362166:
			this.pwd.dismiss();
			MainActivity.instance.refresh();
			break;
		default:
			break;
		}
	}
}
