/*
 * Settings screen with a cache checkbox and a shortcut picker. Each checkbox change writes both an
 * in-memory Configure flag and a shared preference. onResume calls initData, which restores the
 * checkbox from that preference and forces portrait when PREF_FORCE_SCREEN is true. Tapping the
 * shortcut text opens a multi-choice dialog that accepts at most three entries; when the dialog is
 * dismissed, the chosen pairs are saved as a single string.
 */
package com.tormemex.amway.module.setting.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.cache.Configure;
import com.tormemex.amway.module.base.BaseActivity;
import com.tormemex.amway.util.SharedPreferencesHelper;

import java.util.LinkedHashMap;

/**
 * Setting的Activity
 */
public class SettingActivity extends BaseActivity {
    private CheckBox check_cache;
    private TextView txt_shorcut;
    private AlertDialog dialog;
    /**
     * Insertion-ordered map from shortcut label to class name; it is rebuilt on every tap, so each
     * dialog session starts empty.
     */
    private LinkedHashMap<String, String> selectedShortcuts;
    /**
     * Largest number of shortcuts one dialog session accepts.
     */
    private static final int SHORTCUT_SIZE = 3;
    
    @Override
    public void setContentView() {
        setContentView(R.layout.setting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        check_cache = (CheckBox) findViewById(R.id.check_cache);
        check_cache.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The in-memory flag is the inverse of the checkbox: a checked box turns the cache
                // flag off, while the preference stores the checked state itself.
                Configure.setODPCacheEnableFlag(!isChecked);
                SharedPreferencesHelper.putBooleanValue(Constants.PREF_CACHE, isChecked);
            }
        });
        txt_shorcut = (TextView) findViewById(R.id.txt_shorcut);
        txt_shorcut.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null checked-items array is passed below, so no box starts ticked, whatever
                // was saved before.
                selectedShortcuts = new LinkedHashMap<String, String>();
                final String[] shortcuts = getResources().getStringArray(R.array.shortcut);
                // Both arrays are indexed with the same which, so they must have the same length
                // and order for a label to pair with its class.
                final String[] shortcutClass = getResources().getStringArray(R.array.shortcut_class);
                dialog = new AlertDialog.Builder(SettingActivity.this)
                .setTitle(R.string.shortcut)
                .setMultiChoiceItems(shortcuts, null,
                                     new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            // Ticking a fourth box while three are held dismisses the dialog
                            // instead of adding it, and the dismiss listener then saves the three
                            // already chosen.
                            if (selectedShortcuts.size() == SHORTCUT_SIZE) {
                                dialog.dismiss();
                                showShortToast(R.string.shortcutsizeinfo);
                            } else {
                                selectedShortcuts.put(shortcuts[which], shortcutClass[which]);
                            }
                        } else {
                            // Unticking removes the label by key; a label that was never added
                            // leaves the map unchanged.
                            selectedShortcuts.remove(shortcuts[which]);
                        }
                    }
                }).show();
                // The listener is attached after show() and fires on any dismissal, including the
                // one caused by the size cap.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (null != selectedShortcuts) {
                            String val = selectedShortcuts.toString();
                            // selectedShortcuts.toString() gives "{a=x, b=y}", and cutting the first and last
                            // character stores "a=x, b=y". An empty map gives "{}", which stores
                            // "".
                            SharedPreferencesHelper.putStringValue(Constants.PREF_SHORTCUT, val.substring(1, val.length() - 1));
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData runs on every resume, so the screen reflects the stored preferences each time
        // it comes back to the front.
        initData();
    }

    /**
     * 设置界面初始化
     */
    public void initData() {
        boolean forcescreen = SharedPreferencesHelper.getBooleanValue(Constants.PREF_FORCE_SCREEN);
        // A false preference leaves the current requested orientation as it is; it is never reset
        // to unspecified here.
        if (forcescreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // setChecked fires the change listener only when the state differs from the current one,
        // and that listener also updates the Configure flag.
        check_cache.setChecked(SharedPreferencesHelper.getBooleanValue(Constants.PREF_CACHE));
    }

}
