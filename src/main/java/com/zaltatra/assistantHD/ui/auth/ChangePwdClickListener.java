/*
 * Handles the change-password popup's submit and close clicks. Submit checks that the old and new
 * passwords are non-empty and the confirmation matches, then starts ChangePwdTask; close dismisses
 * the popup. Both branches then call MainActivity.instance.refresh(), so that static instance must
 * be set.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.view.View;
import android.widget.Toast;

import com.zaltatra.assistantHD.ui.MainActivity;
import com.zaltatra.core.utils.StringUtils;

final class ChangePwdClickListener implements View.OnClickListener
{
	final
	ActChangePwd pwd;

	ChangePwdClickListener(ActChangePwd popup)
	{
		this.pwd = popup;
	}

	@Override
	public final void onClick(View view)
	{
		switch (view.getId())
		{
		case 2131361850:
			String oldPwd = this.pwd.oldPwdInput.getText().toString();
			if (StringUtils.isEmpty(oldPwd))
				Toast.makeText(this.pwd.activity, this.pwd.activity.getString(2131296450) + "不能为空",
						1).show();
			else
			{
				String newPwd = this.pwd.newPwdInput.getText().toString();
				if (StringUtils.isEmpty(newPwd))
					Toast.makeText(this.pwd.activity, this.pwd.activity.getString(2131296451) + "不能为空",
							1).show();
				else
				{
					String confirmPwd = this.pwd.confirmPwdInput.getText().toString();
					// An empty confirmation, or any mismatch such as new "abc" with confirm "abd",
					// shows the same mismatch toast.
					if ((StringUtils.isEmpty(confirmPwd)) || (!confirmPwd.equals(newPwd)))
						Toast.makeText(this.pwd.activity, "两次密码输入不一致", 1).show();
					else
						new ChangePwdTask(this.pwd, this.pwd.activity, oldPwd, newPwd).execute(new Void[0]);
				}
			}
			// Runs after every submit click, whether or not the task was started.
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
