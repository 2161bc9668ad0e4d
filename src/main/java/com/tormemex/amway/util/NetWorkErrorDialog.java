/*
 * Shows a network-error alert offering exit or refresh. The context must be a BaseActivity, since
 * exit casts it and finishes that activity. Refresh runs the optional callback and then closes the
 * dialog. Each call to Show builds a new dialog.
 */
package com.tormemex.amway.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tormemex.amway.R;
import com.tormemex.amway.module.base.BaseActivity;

public class NetWorkErrorDialog {

    private Context m_context;
    CallBack m_callBack;

    public NetWorkErrorDialog(Context context, CallBack callBack) {
        m_context = context;
        m_callBack = callBack;
    }

    public void Show() {
        new AlertDialog.Builder(m_context)
                .setTitle(R.string.prompt)
                .setMessage(R.string.net_error)
                .setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The activity is finished after the dialog is cancelled; a Context that
                        // is not a BaseActivity makes this cast fail.
                        dialog.cancel();
                        ((BaseActivity) m_context).finish();
                    }
                }).setPositiveButton(R.string.refresh, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null callback makes refresh simply close the dialog.
                        if (m_callBack != null) {
                            m_callBack.execute();
                        }
                        dialog.cancel();
                    }
                }).setCancelable(false).show();
    }

    public interface CallBack {
        public void execute();
    }
}
