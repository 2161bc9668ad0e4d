/*
 * An EditText that responds to taps on its right-hand compound drawable. The setOnTouchListener
 * overloads store a callback, set a right icon and, except when canEdit is true, make the field
 * read-only. setTypeDialog instead switches the field into a mode that opens a TypeDialog. The
 * setCompoundDrawables override keeps the right drawable in dRight, and onTouchEvent tests each
 * ACTION_UP against its area. A hit goes either to the dialog or to the callback. The dialog
 * reports back through refreshTypeListener, which writes the chosen id and type into the views.
 */
package com.tormemex.amway.module.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.tormemex.amway.R;
import com.tormemex.amway.module.type.dialog.TypeDialog;
import com.tormemex.amway.util.BlankUtil;

public class CustomEditText extends EditText {
	/**
	 * Invoked on a hit only when isDialog is false.
	 */
	private CustomOnTouchListener onTouchListener;// 外部接口方法
	/**
	 * Filled through the setCompoundDrawables override, which the framework's
	 * setCompoundDrawablesWithIntrinsicBounds calls. A null right drawable leaves the previous
	 * value in place.
	 */
	private Drawable dRight;
	private Rect rBounds;
	// 是否使用类别对话框
	private boolean isDialog = false;
	// 类别模块
	private Integer moduleId;
	// 类别对话框标题资源ID
	private int titleResId;
	// 类别ID
	private TextView txt_id;
	/**
	 * txt_id is optional and is set only through the three-argument setTypeDialog. The type text
	 * always replaces this field's content.
	 */
	private TypeDialog.TypeRefreshListener refreshTypeListener= new TypeDialog.TypeRefreshListener() {
		public void refresh(String id, String type) {
			if (!BlankUtil.isBlank(txt_id)) {
				txt_id.setText(id);
			}
			setText(type);
		}
	};

	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomEditText(Context context) {
		super(context);
	}

	/**
	 * When canEdit is false, removing the key listener stops typing. The search icon is set either
	 * way, which also captures it as dRight.
	 */
	public void setOnTouchListener(CustomOnTouchListener onTouchListener,
			boolean canEdit) {
		this.onTouchListener = onTouchListener;
		if (!canEdit)
			super.setKeyListener(null);//是否可编辑
		super.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
				.getDrawable(R.drawable.icon_search), null);//右侧显示搜索图标
	}
	
	/**
	 * The field becomes read-only, and the search hint is appended to the current hint. A hint
	 * must already be set, because getHint() is converted with toString, and each call appends the
	 * text again.
	 */
	public void setOnTouchListener(CustomOnTouchListener onTouchListener, int drawableResId) {
		this.onTouchListener = onTouchListener;
		// 设置默认为不可编辑
		super.setKeyListener(null);
		// 设置默认提示信息
		setHint(getHint().toString()+"  "+ getResources().getString(R.string.search_hint));
		super.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
				.getDrawable(drawableResId), null);

	}
	
	/**
	 * Same as the previous overload, except that the appended hint text comes from resHint.
	 */
	public void setOnTouchListener(CustomOnTouchListener onTouchListener, int drawableResId,int resHint) {
		this.onTouchListener = onTouchListener;
		// 设置默认为不可编辑
		super.setKeyListener(null);
		// 设置默认提示信息
		setHint(getHint().toString()+"  "+ getResources().getString(resHint));
		super.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
				.getDrawable(drawableResId), null);

	}
	
	/**设置类别下拉框**/
	public void setTypeDialog(Integer moduleId,int resId){
		// The module and title are kept for showDialog, which onTouchEvent calls on a hit because
		// isDialog is now true. As with the overloads above, an existing hint is required and is
		// appended to.
		this.moduleId = moduleId;
		this.titleResId = resId;
		isDialog = true;
		// 设置默认为不可编辑
		super.setKeyListener(null);
		// 设置默认提示信息
		setHint(getHint().toString()+"  "+ getResources().getString(R.string.search_hint));
		super.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
				.getDrawable(R.drawable.icon_search), null);
	}
	
	public Integer getModuleId() {
		return moduleId;
	}

	public void setModuleId(Integer moduleId) {
		this.moduleId = moduleId;
		// Changing the module also clears the displayed type.
		this.setText("");
	}
	
	/**设置类别下拉框**/
	public void setTypeDialog(Integer moduleId,int resId,TextView txt_id){
		// txt_id is assigned after the delegated call, so only this overload gives the refresh
		// listener a view for the id.
		setTypeDialog(moduleId,resId);
		this.txt_id = txt_id;
	}
	
	@Override
	public void setCompoundDrawables(Drawable left, Drawable top, Drawable right,
			Drawable bottom) {
		if (right != null) {
			dRight = right;
		}
		super.setCompoundDrawables(left, top, right, bottom);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (dRight != null) {
				// The hit box spans from the width minus the drawable's width to the width minus
				// the right padding, and vertically between the paddings. Example: width 300,
				// drawable 40, right padding 10 gives x from 260 to 290.
				rBounds = dRight.getBounds();
				final int x = (int) event.getX();
				final int y = (int) event.getY();
				// 判断触摸点是否在水平范围内
				boolean isInnerWidth = (x >= (getWidth() - rBounds.width()) && x <= (getWidth() - getPaddingRight()));
				// 判断触摸点是否在竖直范围内
				boolean isInnerHeight = (y >= getPaddingTop() && y <= (getHeight() - getPaddingBottom()));
				// 在水平和竖直范围内
				if (isInnerWidth && isInnerHeight) {
					// Outside dialog mode, onTouchListener is called without a null check, so one
					// of the setOnTouchListener overloads must have been called first.
					if (isDialog) {
						showDialog(getContext(),moduleId,titleResId);
					} else {
						// 调用外部方法将点击事件传递出去
						onTouchListener.onTouchEvent();
					}
					// 消除弹起的事件,防止多次触发
					event.setAction(MotionEvent.ACTION_CANCEL);
				}
			}
		}

		// After a hit, the superclass receives ACTION_CANCEL instead of ACTION_UP. Misses and all
		// other actions pass through unchanged.
		return super.onTouchEvent(event);
	}
	
	public void showDialog(Context context, Integer moduleId, int resId){
		// A new dialog is built for each call, and every one reports back through the same
		// refreshTypeListener.
		new TypeDialog(context, moduleId, resId, refreshTypeListener).show();
	}

	// 释放引用
	@Override
	protected void finalize() throws Throwable {
		dRight = null;
		rBounds = null;
		super.finalize();
	}

	/**
	 * Callback with no arguments, fired on a hit on the right drawable when the field is not in
	 * dialog mode.
	 */
	public interface CustomOnTouchListener {
		public abstract void onTouchEvent();
	}
}
