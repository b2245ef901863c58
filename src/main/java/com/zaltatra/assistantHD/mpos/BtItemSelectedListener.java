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
    public final void onItemSelected( AdapterView adapterview, View view, int i, long l )
    {
    }

    @Override
    public final void onNothingSelected( AdapterView adapterview )
    {
    }

    final ActBluetoothConfig config;
}
