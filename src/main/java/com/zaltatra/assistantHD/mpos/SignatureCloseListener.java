/*
 * Close-button handler that simply finishes the signature activity when it is clicked.
 */
package com.zaltatra.assistantHD.mpos;

import android.view.View;

final class SignatureCloseListener
    implements android.view.View.OnClickListener
{
    SignatureCloseListener( ElectricSignatureActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onClick( View view )
    {
        activity.finish();
    }

    final ElectricSignatureActivity activity;
}
