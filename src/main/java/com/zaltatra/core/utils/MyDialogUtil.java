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

  public MyDialogUtil(Context paramContext)
  {
    this.context = paramContext;
  }

  public abstract void onConfirm();

  public abstract void onCancel();

  void onDismiss()
  {
    onCancel();
  }

  public Dialog showDialog(String paramTitle, String paramMessage, String paramOk)
  {
    Dialog localDialog = createDialog(R.layout.mydialog_okdialogview, paramTitle, paramMessage, paramOk);
    localDialog.show();
    return localDialog;
  }

  public Dialog showDialog(String paramTitle, String paramMessage, String paramOk, String paramCancel)
  {
    Dialog localDialog = createDialog(R.layout.mydialog_okcanceldialogview, paramTitle, paramMessage, paramOk);
    TextView localCancel = (TextView)localDialog.findViewById(R.id.cancel);
    localCancel.setText(paramCancel);
    localCancel.setOnClickListener(new DialogCancelListener(this, localDialog));
    localDialog.show();
    return localDialog;
  }

  private Dialog createDialog(int paramLayout, String paramTitle, String paramMessage, String paramOk)
  {
    Dialog localDialog = new Dialog(this.context, R.style.CustomDialog);
    localDialog.setContentView(paramLayout);
    ((TextView)localDialog.findViewById(R.id.dialog_title)).setText(paramTitle);
    ((TextView)localDialog.findViewById(R.id.dialog_message)).setText(paramMessage);
    TextView localOk = (TextView)localDialog.findViewById(R.id.ok);
    localOk.setText(paramOk);
    localOk.setOnClickListener(new DialogConfirmListener(this, localDialog));
    localDialog.findViewById(R.id.dialog_close).setOnClickListener(new DialogCloseListener(this, localDialog));
    localDialog.setCancelable(false);
    return localDialog;
  }
}
