/*
 * Base activity for screens. onCreate registers the activity with the application, prepares a
 * shared loading dialog, calls the subclass's setContentView and fills the header_text view with
 * the activity title. BeginAsyncTask runs the subclass's initViewData off the main thread through
 * PageAsyncTask, showing that dialog meanwhile, and a SUCCESS result comes back through the
 * private listener to AsyncTaskComplete. The back key, BackOnclick and CancelOnclick all close the
 * screen with the same slide animation, and helpers show toasts and mark an invalid EditText.
 */
package com.tormemex.amway.module.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tormemex.amway.DSApplication;
import com.tormemex.amway.Constants;
import com.tormemex.amway.R;

/**
 * Activity Base类
 */
public abstract class BaseActivity extends Activity {
    
    public TextView txtTitle;
    public ProgressDialog progressDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DSApplication.getInstance().addActivity(this);
        // 初始化进度条
        progressDialog = new ProgressDialog(this, R.style.loading_dialog);
        // The dialog is set up before setContentView runs, so a subclass that starts
        // BeginAsyncTask from there already has a dialog to show.
        progressDialog.setMessage(getText(R.string.common_string_loadingtips));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        
        super.onCreate(savedInstanceState);
        // The subclass must set its layout here, because the header lookup below finds nothing
        // until a content view is set.
        this.setContentView();
        
        // 默认隐藏输入法
        this.getWindow().setFormat(PixelFormat.RGBA_8888);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        // header_text is optional: layouts without it simply get no title, and layouts with it
        // show the activity's label from getTitle.
        txtTitle = (TextView) findViewById(R.id.header_text);
        if (txtTitle != null)
            txtTitle.setText(getTitle());
    }
    
    protected void findViewById() {
        
    }
    
    protected void setListener() {
        
    }
    
    public abstract void setContentView();
    
    private PageAsyncTask.AsyncTaskListener listener = new PageAsyncTask.AsyncTaskListener() {
        
        @Override
        public void AsyncComplete(Integer state) {
            AsyncTaskComplete(state);
        }
    };
    
    public void AsyncTaskComplete(Integer state) {
    }
    
    public void BeginAsyncTask(String... params) {
        // Each call creates a new task because an AsyncTask instance can be executed only once.
        // initViewData runs on a background thread, while the completion callback arrives on the
        // main thread.
        new PageAsyncTask(this, progressDialog, listener) {
            
            @Override
            protected Integer _doInBackground(String... params) {
                return initViewData(params);
            }
        }.execute(params);
    }
    
    /**
     * 后台加载数据
     * 
     * @return 执行结果状态
     */
    protected Integer initViewData(String... params) {
        // This default result means a subclass that only overrides AsyncTaskComplete still gets
        // its callback.
        return Constants.SUCCESS;
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rs = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only an activity with no parent finishes itself here. When it has a parent, the
                // method returns false without calling super.
                if (getParent() == null) {
                    finish();
                    this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                    rs = true;
                }
                break;
            
            default:
                rs = super.onKeyDown(keyCode, event);
                break;
        }
        return rs;
    }
    
    /**
     * 弹出短时提示消息
     * 
     * @param resid
     */
    public void showShortToast(int resid) {
        Toast.makeText(BaseActivity.this, resid, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * 弹出短时提示消息
     * 
     * @param msg
     */
    public void showShortToast(String msg) {
        Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * 弹出长时提示消息
     * 
     * @param resid
     */
    public void showLongToast(int resid) {
        Toast.makeText(BaseActivity.this, resid, Toast.LENGTH_LONG).show();
        
    }
    
    /**
     * 弹出长时提示消息
     * 
     * @param msg
     */
    public void showLongToast(String msg) {
        Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_LONG).show();
    }
    
    /**
     * 设置EditText为焦点时的动画效果
     * 
     * @param text
     */
    public void setEditTextFocusable(EditText text) {
        // Passes an empty message, which the overload below treats as no error text.
        setEditTextFocusable(text, "");
    }
    
    /**
     * 设置EditText为焦点时的动画效果
     * 
     * @param text
     * @param msg
     */
    public void setEditTextFocusable(EditText text, String msg) {
        Animation shakeAnimation = AnimationUtils.loadAnimation(BaseActivity.this, R.anim.shake);
        text.startAnimation(shakeAnimation);
        text.setFocusableInTouchMode(true);
        text.setFocusable(true);
        text.requestFocus();
        // Only a non-empty message sets the EditText's error indicator, and msg must not be null.
        if (!msg.equals(""))
            text.setError(msg);
    }
    
    /**
     * It is public and takes a View, so a layout can bind it through android:onClick. It closes
     * the screen with the same animation as the back key.
     */
    public void BackOnclick(View v) {
        finish();
        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }
    
    public void CancelOnclick(View v) {
        finish();
        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }
    
}
