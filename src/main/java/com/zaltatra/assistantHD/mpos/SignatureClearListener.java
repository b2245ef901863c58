/*
 * Clear-button handler that wipes the signature view and disables the confirm button, which stays
 * off until something else enables it.
 */
package com.zaltatra.assistantHD.mpos;

import android.view.View;

final class SignatureClearListener
    implements android.view.View.OnClickListener
{
    SignatureClearListener( ElectricSignatureActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onClick( View view )
    {
        activity.signatureView.clear();
        activity.confirmButton.setEnabled( false );
    }

    final ElectricSignatureActivity activity;
}
