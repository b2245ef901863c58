/*
 * Forwards a click on the signature screen's confirm button to confirm(), which writes the
 * signature file before closing.
 */
package com.zaltatra.assistantHD.mpos;

import android.view.View;

final class SignatureConfirmListener
    implements android.view.View.OnClickListener
{
    SignatureConfirmListener( ElectricSignatureActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onClick( View view )
    {
        activity.confirm();
    }

    final ElectricSignatureActivity activity;
}
