/*
 * Builds a dialog in the custom style from one of two layouts, fills its title, message and
 * buttons, and gives each button a listener that holds this object and the dialog. Subclasses
 * supply onConfirm and onCancel. Both showDialog variants share createDialog and return the shown
 * dialog so the caller can close it.
 */
package com.zaltatra.core.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;

/**
 * Base of the app's confirm dialogs: a title, a message and one or two buttons. The confirm button
 * calls onConfirm(); the cancel and close buttons call onCancel().
 */
public abstract class MyDialogUtil
{
  protected final Context context;

  public MyDialogUtil(Context context)
  {
    this.context = context;
  }

  public abstract void onConfirm();

  public abstract void onCancel();

  /**
   * Closing without a choice counts as cancelling.
   */
  void onDismiss()
  {
    onCancel();
  }

  public Dialog showDialog(String title, String message, String okText)
  {
    Dialog dialog = createDialog(R.layout.mydialog_okdialogview, title, message, okText);
    dialog.show();
    return dialog;
  }

  public Dialog showDialog(String title, String message, String okText, String cancelText)
  {
    Dialog dialog = createDialog(R.layout.mydialog_okcanceldialogview, title, message, okText);
    // The two-button layout must hold a view with id cancel, or findViewById returns null and
    // setText throws.
    TextView cancelButton = (TextView)dialog.findViewById(R.id.cancel);
    cancelButton.setText(cancelText);
    cancelButton.setOnClickListener(new DialogCancelListener(this, dialog));
    dialog.show();
    return dialog;
  }

  private Dialog createDialog(int layoutResId, String title, String message, String okText)
  {
    Dialog dialog = new Dialog(this.context, R.style.CustomDialog);
    dialog.setContentView(layoutResId);
    ((TextView)dialog.findViewById(R.id.dialog_title)).setText(title);
    ((TextView)dialog.findViewById(R.id.dialog_message)).setText(message);
    TextView okButton = (TextView)dialog.findViewById(R.id.ok);
    okButton.setText(okText);
    okButton.setOnClickListener(new DialogConfirmListener(this, dialog));
    dialog.findViewById(R.id.dialog_close).setOnClickListener(new DialogCloseListener(this, dialog));
    // With cancelable off, the back key leaves the dialog open, so its buttons are the way to end
    // it.
    dialog.setCancelable(false);
    return dialog;
  }
}
