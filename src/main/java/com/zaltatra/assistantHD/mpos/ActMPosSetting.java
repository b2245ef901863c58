/*
 * Full-screen popup with a dimmed background that presents POS management entries and routes their
 * clicks to one shared listener. Long actions go through startTask, which shows a modal progress
 * dialog and starts a worker thread given this popup, an action code and a parameter. showDialog
 * displays a titled message with a single button whose listener is built from this popup. The most
 * recently constructed popup is published in the static instance field.
 */
package com.zaltatra.assistantHD.mpos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;

public class ActMPosSetting extends PopupWindow {

    /**
     * Overwritten by every constructor call, so it refers to the latest popup built.
     */
    public static ActMPosSetting instance = null;

    private String groupName = null;
    private long groupId = 0l;

    ProgressDialog progressDialog;

    FragmentActivity act = null;

    private EditText nameEdit = null;
    private EditText valueEdit = null;

    View contentView;

    /**
     * One listener instance serves all five clickable views, the back button included.
     */
    private View.OnClickListener clickListener = new MPosSettingClickListener(this);
    Handler handler = new MPosResultHandler(this);


    public ActMPosSetting(FragmentActivity context) {
        super(context);
        this.act = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.mpos_setting,
                null);
        instance = this;
        setContentView(contentView);
        ((TextView) contentView.findViewById(R.id.tv_title))
                .setText("POS管理");
        contentView.findViewById(R.id.rl_mpos_signIn).setOnClickListener(clickListener);
        contentView.findViewById(R.id.rl_mpos_account).setOnClickListener(clickListener);
        contentView.findViewById(R.id.rl_mpos_leftmoney).setOnClickListener(clickListener);
        contentView.findViewById(R.id.rl_bluetooth_start).setOnClickListener(clickListener);
        contentView.findViewById(R.id.btn_back).setOnClickListener(clickListener);

        // FILL_PARENT on both sides makes the popup cover the window, and focusable lets it take
        // touch and key input. 0xb0000000 is black at alpha 176 of 255, dimming what lies beneath.
        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setTouchInterceptor(new MPosTouchListener(this));
    }

    // Shows a non-cancelable progress dialog and runs the requested action on a worker thread.
    static void startTask(ActMPosSetting setting, int action, String progressMessage, String param) {
        // The dialog is kept in the field, replacing any earlier reference. It cannot be closed by
        // the back key or an outside touch, so it stays up while the thread runs until code
        // dismisses it.
        setting.progressDialog = new ProgressDialog(setting.act);
        setting.progressDialog.setMessage(progressMessage);
        setting.progressDialog.setCancelable(false);
        setting.progressDialog.setCanceledOnTouchOutside(false);
        setting.progressDialog.show();
        new MPosTransactionThread(setting, action, param).start();
    }

    final void showDialog(String dialogTitle, String alertText) {

        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle(dialogTitle);
        builder.setMessage(alertText);
        builder.setPositiveButton("确定", new MPosDismissListener(this));

        Dialog dialog = builder.create();
        // Touching outside does not close the alert; the button closes it, and so does the back
        // key, since cancelable is left at its default.
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

    }
}
