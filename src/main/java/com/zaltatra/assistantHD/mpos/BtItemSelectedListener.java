/*
 * Spinner selection listener whose callbacks do nothing, so changing the selection has no effect
 * until BtDeviceSelectListener reads it on click.
 */
package com.zaltatra.assistantHD.mpos;

import android.view.View;
import android.widget.AdapterView;

public final class BtItemSelectedListener
    implements android.widget.AdapterView.OnItemSelectedListener
{
    public BtItemSelectedListener( ActBluetoothConfig config )
    {
        this.config = config;
    }

    @Override
    public final void onItemSelected( AdapterView parent, View view, int position, long id )
    {
    }

    @Override
    public final void onNothingSelected( AdapterView parent )
    {
    }

    final ActBluetoothConfig config;
}
