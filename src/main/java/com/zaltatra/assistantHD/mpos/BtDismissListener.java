/*
 * Dialog button handler that only dismisses the dialog; the stored panel reference is not read.
 */
package com.zaltatra.assistantHD.mpos;

import android.content.DialogInterface;

final class BtDismissListener
    implements android.content.DialogInterface.OnClickListener
{
    BtDismissListener( ActBluetoothConfig config )
    {
        this.config = config;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        dialog.dismiss();
    }

    final ActBluetoothConfig config;
}
