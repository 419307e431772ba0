/*
 * Dialog showing an upgrade description and version name in a layout the caller chooses. Views are
 * looked up only in onCreate, which runs on the first show(), so setDescription must be called
 * after show(); setVersionName tolerates a layout without the version view. The description view
 * scrolls so long release notes fit. Back and dismiss keep the default Dialog behavior.
 */
package com.velmerio.matchmaking.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velmerio.matchmaking.R;

public class UpgradeDialog extends Dialog {

    private TextView descView;

    private TextView versionView;

    private Context context;

    private int layoutId;

    public UpgradeDialog(@NonNull Context context, int theme, int layoutId) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
    }

    public void setDescription(String desc) {
        descView.setText(desc);
    }

    public void setVersionName(String versionName) {
        if (versionView != null) {
            versionView.setText(versionName);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        descView = (TextView) findViewById(R.id.tv_upgrade_desc);
        descView.setMovementMethod(ScrollingMovementMethod.getInstance());
        versionView=findViewById(R.id.tv_version);
    }


}
