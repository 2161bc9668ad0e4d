/*
 * Base dialog that sizes itself to 80 percent of the screen width and 70 percent of its height,
 * shows a title from a string resource in header_text, and runs background loading the same way
 * BaseActivity does. BeginAsyncTask starts a PageAsyncTask whose background step is initViewData,
 * and a SUCCESS result reaches AsyncTaskComplete through the private listener.
 */
package com.tormemex.amway.module.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;

/**
 * Dialog Base类
 */
public abstract class BaseDialog extends Dialog {
    
    public TextView txtTitle;
    private Context context;
    private int resId;
    private ProgressDialog progressDialog;
    
    public BaseDialog(Context context, int resId) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.resId = resId;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        progressDialog = new ProgressDialog(context, R.style.loading_dialog);
        progressDialog.setMessage(context.getText(R.string.common_listview_getmore_loadding));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        
        super.onCreate(savedInstanceState);
        this.setContentView();
        
        // The context given to the constructor must be an Activity, otherwise this cast throws.
        Activity activity = (Activity) context;
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay(); // 为获取屏幕宽、高
        
        WindowManager.LayoutParams params = getWindow().getAttributes(); // 获取对话框当前的参数值
        
        // For example, on a 720 by 1280 display the dialog becomes 896 pixels high and 576 wide,
        // and the int cast drops any fraction.
        params.height = (int) (display.getHeight() * 0.7); // 高度设置为屏幕的0.7
        params.width = (int) (display.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        
        getWindow().setAttributes(params); // 设置生效
        
        txtTitle = (TextView) findViewById(R.id.header_text);
        if (txtTitle != null)
            txtTitle.setText(resId);
    }
    
    public abstract void setContentView();
    
    public void BeginAsyncTask(String... params) {
        // progressDialog is created only in onCreate, so a task started before that runs with a
        // null dialog, and PageAsyncTask then skips showing and dismissing it.
        new PageAsyncTask(context, progressDialog, listener) {
            
            @Override
            protected Integer _doInBackground(String... params) {
                return initViewData(params);
            }
        }.execute(params);
    }
    
    private PageAsyncTask.AsyncTaskListener listener = new PageAsyncTask.AsyncTaskListener() {
        
        @Override
        public void AsyncComplete(Integer state) {
            AsyncTaskComplete(state);
        }
    };
    
    public void AsyncTaskComplete(Integer state) {
    }
    
    /**
     * 后台加载数据
     * 
     * @return 执行结果状态
     */
    protected Integer initViewData(String... params) {
        return Constants.SUCCESS;
    }
}
