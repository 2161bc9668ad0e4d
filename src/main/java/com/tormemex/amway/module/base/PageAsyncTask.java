/*
 * AsyncTask base that takes String arguments and yields an Integer status. Subclasses put their
 * work in _doInBackground, which doInBackground calls on the worker thread. Before that the task
 * can show the given progress dialog. Afterwards, on the main thread, it hands a SUCCESS status to
 * the listener, shows an empty-result toast for FAIL_SHOW_MSG, and dismisses the dialog.
 */
package com.tormemex.amway.module.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.util.MessageUtil;

/**
 * AsyncTask Base类
 */
public abstract class PageAsyncTask extends AsyncTask<String, Void, Integer> {
    
    private ProgressDialog progressDialog;
    private Context context;
    private Boolean showProgressDialog = true;
    private AsyncTaskListener taskListener;
    
    public interface AsyncTaskListener {
        void AsyncComplete(Integer state);
    }
    
    public PageAsyncTask(Context context, ProgressDialog progressDialog, AsyncTaskListener taskListener) {
        this.progressDialog = progressDialog;
        this.taskListener = taskListener;
        this.context = context;
    }
    
    /**
     * Must be called before execute, since onPreExecute reads the flag when the task starts.
     */
    public void ShowProgressDialog(Boolean show) {
        this.showProgressDialog = show;
    }
    
    @Override
    protected void onPreExecute() {
        
        if (this.showProgressDialog && this.progressDialog != null) {
            this.progressDialog.show();
        }
    }
    
    protected void onProgressUpdate(Integer... values) {
        
    }
    
    @Override
    protected void onPostExecute(Integer state) {
        // Statuses other than SUCCESS and FAIL_SHOW_MSG produce no callback and no message, only
        // the dialog dismissal below.
        if (state == Constants.SUCCESS) {
            if (taskListener != null)
                taskListener.AsyncComplete(state);
            
        } else if (state == Constants.FAIL_SHOW_MSG) { // 查找没结果
            MessageUtil.showShortToast(context, R.string.common_listview_empty_text);
        }
        
        // 取消对话框
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
    
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
    
    @Override
    protected Integer doInBackground(String... params) {
        return _doInBackground(params);
    }
    
    protected abstract Integer _doInBackground(String... params);
    
}
