/*
 * Builds and shows AlertDialogs with one button, with two buttons, or with an input layout. The
 * title and button labels are string resource ids. Each method calls show() and returns the dialog
 * that is already on screen.
 */
package com.tormemex.amway.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tormemex.amway.R;

/**
 * 功能描述：常用对话框：确认、确认取消、输入数量
 */
public class AlertDialogUtil {

    public static AlertDialog showConfirmDialog(Context context, int title, String message, int ok,
                                                DialogInterface.OnClickListener okListener) {
        // Has only a positive button. Pressing it calls okListener and dismisses the dialog; a
        // null listener only dismisses it.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(ok, okListener).show();
    }

    public static AlertDialog showConfirmCancelDialog(Context context, int title, String message, int ok, int cancel,
                                                      DialogInterface.OnClickListener okListener,
                                                      DialogInterface.OnClickListener cancelListener) {
        // The negative button calls cancelListener. Either listener may be null, and the pressed
        // button still closes the dialog.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(ok, okListener).setNegativeButton(cancel, cancelListener).show();
    }

    /**
     * 功能描述：显示 alert_edittext 输入框，确定时由 okListener 读取 txt_updtaeCount
     */
    public static AlertDialog showEditTextDialog(Context context, int title, int ok, int cancel,
                                                 DialogInterface.OnClickListener okListener,
                                                 DialogInterface.OnClickListener cancelListener) {
        // setView with a layout id inflates a new instance of the layout for this dialog.
        // okListener must therefore look up the input field through the dialog passed to it.
        return new AlertDialog.Builder(context).setTitle(title).setView(R.layout.alert_edittext)
                .setPositiveButton(ok, okListener).setNegativeButton(cancel, cancelListener).show();
    }
}
