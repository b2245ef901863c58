package com.zaltatra.assistantHD.mpos;

import android.view.View;

final class BtConfigClickListener
    implements android.view.View.OnClickListener
{
    BtConfigClickListener( ActBluetoothConfig config )
    {
        this.config = config;
    }

    @Override
    public final void onClick( View view )
    {
        switch( view.getId() )
        {
        case 2131362166:
            config.close();
            break;
        }
    }

    final ActBluetoothConfig config;
}
