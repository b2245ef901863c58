/*
 * Click handler that calls the owner's onDismiss and then closes its dialog, the same sequence the
 * cancel listener uses.
 */
package com.zaltatra.core.utils;

import android.app.Dialog;
import android.view.View;

final class DialogCloseListener
  implements View.OnClickListener
{
  final MyDialogUtil util;
  final Dialog dialog;

  DialogCloseListener(MyDialogUtil paramMyDialogUtil, Dialog paramDialog)
  {
    this.util = paramMyDialogUtil;
    this.dialog = paramDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.util.onDismiss();
    this.dialog.dismiss();
  }
}
