/*
 * Base click listener: each click builds a fresh cancelable loading ProgressDialog, then passes
 * the click to the subclass's _onClick. A subclass may call BeginAsyncTask, which runs
 * initViewData through a PageAsyncTask and, when it completes, passes the result to
 * AsyncTaskComplete and dismisses the dialog if it is showing. BeginAsyncTask uses the dialog from
 * the latest click, so it belongs inside or after _onClick.
 */
package com.tormemex.amway.module.listener;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.module.base.PageAsyncTask;

/**
 * 封装的DSOnClickListener类
 */
public abstract class DSOnClickListener implements View.OnClickListener {
	private Context context;
	private ProgressDialog progressDialog;

	public DSOnClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// The dialog is built before _onClick so that a BeginAsyncTask call made from _onClick
		// gets it; nothing here shows it.
		progressDialog = new ProgressDialog(context, R.style.loading_dialog);
		progressDialog.setMessage(context.getText(R.string.common_listview_getmore_loadding));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		_onClick(v);
	}

	public abstract void _onClick(View v);

	public void BeginAsyncTask(String... params) {
		new PageAsyncTask(context, progressDialog, listener) {
			@Override
			protected Integer _doInBackground(String... params) {
				return DSOnClickListener.this.initViewData(params);
			}

			@Override
			protected void onPostExecute(Integer result) {
				// The listener is the field below, so this path always ends in AsyncTaskComplete.
				if (DSOnClickListener.this.listener != null) {
					DSOnClickListener.this.listener.AsyncComplete(result);
				}
				if (DSOnClickListener.this.progressDialog != null && DSOnClickListener.this.progressDialog.isShowing()) {
					DSOnClickListener.this.progressDialog.dismiss();
				}
			}
		}.execute(params);
	}

	/**
	 * Default work for the background step: does nothing and reports Constants.SUCCESS; subclasses
	 * override it.
	 */
	protected Integer initViewData(String... params) {
		return Constants.SUCCESS;

	}

	/**
	 * Hook called with initViewData's result after the task ends; empty by default.
	 */
	public void AsyncTaskComplete(Integer result) {

	}

	/**
	 * Set up with the object, so it is never null when BeginAsyncTask runs.
	 */
	private PageAsyncTask.AsyncTaskListener listener = new PageAsyncTask.AsyncTaskListener() {
		@Override
		public void AsyncComplete(Integer result) {
			DSOnClickListener.this.AsyncTaskComplete(result);
		}
	};
}
