/*
 * Dialog button handler for the mPOS settings panel that only dismisses the dialog it belongs to.
 */
package com.zaltatra.assistantHD.mpos;

import android.content.DialogInterface;

final class MPosDismissListener
    implements android.content.DialogInterface.OnClickListener
{
    MPosDismissListener( ActMPosSetting setting )
    {
        this.setting = setting;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        dialog.dismiss();
    }

    final ActMPosSetting setting;
}
