/*
 * Shows the update prompt for a VersionBean passed in the launching intent under "version_bean",
 * comparing its code with the installed code from AppVersionHelper. When the offered code is
 * higher, the dialog has only Confirm and back leads to the home screen, so the update is
 * mandatory; otherwise Cancel is added and back just closes the screen. Confirm hands off to
 * StartUpdateListener, which fills progressDialog and starts DownloadApkTask.
 */
package com.zaltatra.core.autoupdate.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatra.assistantHD.R;
import com.zaltatra.core.autoupdate.AppVersionHelper;
import com.zaltatra.core.autoupdate.bean.VersionBean;

public class ActAutoUpdate extends Activity {

    private final static String logTag = ActAutoUpdate.class.getSimpleName();

    /**
     * Assigned by StartUpdateListener when Confirm is pressed and cancelled by DownloadApkTask
     * when the download ends; null before that.
     */
    public ProgressDialog progressDialog;

    /**
     * Read by the dialog listeners to choose between forced and optional handling, so it must be
     * set in onCreate before any of them run.
     */
    VersionBean versionBean;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();

        // After finishing, a pending mandatory update sends the user to the home screen instead of
        // showing the screen underneath.
        if (versionBean.getVersionCode() > AppVersionHelper.getVersionCode()) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // There is no null check, so launching without this extra makes the comparisons below
        // throw.
        this.versionBean =
                (VersionBean) this.getIntent()
                        .getSerializableExtra(
                                "version_bean"
                        );

        String curVersionName = AppVersionHelper.getVersionName();

        StringBuilder strBuilder = new StringBuilder();

        // An offer of 12 with 10 installed picks the first formatter; an offer of 10 with 10
        // installed picks the second.
        if (this.versionBean.getVersionCode() > AppVersionHelper.getVersionCode()) {
            strBuilder.append(
                    this.getString(
                            R.string.mspt_version_info_formatter,
                            new Object[]{
                                    this.versionBean.getVersionName(),    //new version
                                    curVersionName                        //current version
                            }
                    )
            );
        } else {
            strBuilder.append(
                    this.getString(
                            R.string.mspt_version_info_formatter2,
                            new Object[]{
                                    this.versionBean.getVersionName(),    //new version
                                    curVersionName                        //current version
                            }
                    )
            );
        }

        // The description follows the version line in both cases.
        strBuilder.append(this.getString(
                R.string.update_description,
                new Object[]{
                        versionBean.getDescription()
                }
        ));

        String msg = strBuilder.toString();

        String title = getString(R.string.update);

        AlertDialog.Builder builder = new AlertDialog.Builder(ActAutoUpdate.this);
        builder.setTitle(title)
                .setMessage(msg);

        builder.setPositiveButton(
                getString(R.string.confirm),
                new StartUpdateListener(ActAutoUpdate.this)
        );

        // This is the same comparison inverted: Cancel appears only when the offer is not newer,
        // for example 10 offered with 10 installed.
        if (this.versionBean.getVersionCode() <= AppVersionHelper.getVersionCode()) {
            builder.setNegativeButton(
                    getString(R.string.cancel),
                    new CancelUpdateListener(ActAutoUpdate.this)
            );
        }

        AlertDialog dialog = builder.create();
        dialog.show();

        // Installed after show so that BackKeyListener decides what back does and the dialog does
        // not dismiss itself.
        dialog.setOnKeyListener(
                new BackKeyListener(ActAutoUpdate.this)
        );
    }
}
