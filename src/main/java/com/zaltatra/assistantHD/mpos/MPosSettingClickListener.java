/*
 * Click dispatcher for the mPOS settings panel. Row clicks start a background task with an action
 * code and progress text, while the back and device-setting rows close the panel and notify
 * MainActivity.
 */
package com.zaltatra.assistantHD.mpos;

import android.content.Intent;
import android.view.View;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.ui.MainActivity;

final class MPosSettingClickListener
    implements android.view.View.OnClickListener
{
    MPosSettingClickListener( ActMPosSetting setting )
    {
        this.setting = setting;
    }

    @Override
    public final void onClick( View view )
    {
        Intent intent = new Intent();
        switch( view.getId() )
        {
        default:
            break;

        case R.id.rl_mpos_leftmoney:
            // Action 8 sends queryInfo in MPosTransactionThread, and MPosResultHandler shows the
            // reply's tagF2 value as hex.
            ActMPosSetting.startTask( setting, 8, "", "" );
            break;

        case R.id.rl_mpos_signIn:
            ActMPosSetting.startTask( setting, 0, "\u6b63\u5728\u7b7e\u5230,\u8bf7\u7a0d\u5019...", "" );
            break;

        case R.id.rl_mpos_account:
            // Action 3 maps to the queryVersion command in MPosTransactionThread.
            ActMPosSetting.startTask( setting, 3, "\u6b63\u5728\u7ed3\u7b97,\u8bf7\u7a0d\u5019...", "" );
            break;

        case R.id.btn_back:
            // The panel is dismissed before MainActivity is notified, in both this branch and the
            // device-setting branch.
            setting.dismiss();
            MainActivity.instance.onSettingsClosed();
            break;

        case R.id.rl_bluetooth_start:
            setting.dismiss();
            MainActivity.instance.onDeviceSettingRequested();
            break;
        }
    }

    final ActMPosSetting setting;
}
