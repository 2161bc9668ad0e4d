/*
 * Shows a dialog listing people from PersonDao so the user can pick one, search by name, or go on
 * to create a new one. onCreate wires the buttons, list and search field, then starts a load.
 * initViewData queries the people into the static personList and returns SUCCESS or FAIL, and
 * AsyncTaskComplete binds that list to the ListView. Picking a row reports its id, name and mobile
 * through the PersonRefreshListener given to the constructor, then closes the dialog.
 */
package com.tormemex.amway.module.customer.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.module.base.BaseDialog;
import com.tormemex.amway.module.customer.dao.PersonDao;
import com.tormemex.amway.module.customer.entity.Person;
import com.tormemex.amway.module.customer.ui.PersonEditActivity;
import com.tormemex.amway.module.customer.widget.PersonDialogAdapter;
import com.tormemex.amway.module.widget.CustomEditText;
import com.tormemex.amway.util.BlankUtil;

import java.util.List;

/**
 * @Description: 客户选择
 */
public class PersonDialog extends BaseDialog {
	private PersonDialogAdapter personDialogAdapter;
	private ListView personListView;
	/**
	 * Static, so one list is shared by every PersonDialog instance; initViewData writes it and
	 * AsyncTaskComplete reads it, so a load in one dialog replaces what another would bind.
	 */
	private static List<Person> personList;
	public TextView txtTitle;
	private Button btnback, btnAdd;
	private CustomEditText edittext_name;
	private PersonRefreshListener refreshListener;
	private Context context;
	private PersonDao personDao;

	public void setContentView() {
		setContentView(R.layout.person_dialog);
	}

	/**
	 * The listener is kept for item clicks, the context is kept for the DAO, the adapter and
	 * starting activities, and the title string resource goes to BaseDialog's constructor.
	 */
	public PersonDialog(Context context, PersonRefreshListener refreshListener) {
		super(context, R.string.person_list);
		this.context = context;
		this.refreshListener = refreshListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		btnAdd = (Button) this.findViewById(R.id.add_btn);
		btnback = (Button) this.findViewById(R.id.back_btn);
		btnAdd.setOnClickListener(new AddOnclick());
		btnback.setOnClickListener(new BacklOnclick());

		// 初始化ListView
		personListView = (ListView) this.findViewById(R.id.type_listview);
		// When the adapter has no rows, ListView shows this view instead, which covers the FAIL
		// result where the query returned nothing.
		View personEmptyView = this.findViewById(R.id.type_listview_empty);
		personListView.setEmptyView(personEmptyView);
		personListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The position indexes the adapter built from personList; the choice is
						// reported before the dialog dismisses itself.
						Person person = (Person) personDialogAdapter
								.getItem(position);
						refreshListener.refresh(person.getId(),
								person.getName(), person.getMobile());
						PersonDialog.this.dismiss();
					}
				});
		edittext_name = (CustomEditText) this.findViewById(R.id.edittxt_name);
		edittext_name
				.setOnTouchListener(new SearchListener(), true);
		// The DAO must exist before BeginAsyncTask, because initViewData queries through it; this
		// first load passes no search text.
		personDao = new PersonDao(context);
		BeginAsyncTask();
	}

	@Override
	public void AsyncTaskComplete(Integer result) {
		// 1 means the query found rows and -1 means it found none; an empty result is shown too,
		// so rows of an earlier search do not stay visible.
		switch (result) {
		case Constants.FAIL:
		case Constants.SUCCESS:
			// The adapter is created on the first result only; later results reuse it through
			// refresh.
			if (personDialogAdapter == null) {
				personDialogAdapter = new PersonDialogAdapter(context,
						personList);
				personListView.setAdapter(personDialogAdapter);
			} else {
				personDialogAdapter.refresh(personList);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected Integer initViewData(String... params) {
		String customerName="";
		// With no search argument, as in the first load from onCreate, an empty name is passed to
		// the query instead of params[0].
		if(!BlankUtil.isBlank(params))
		{
			customerName=params[0];
		}
		personList = personDao.queryAllPerson(customerName);
		// The code only tells whether any row came back; the rows themselves travel through the
		// static personList.
		if (personList.size() > 0) {
			return Constants.SUCCESS;
		} else {
			return Constants.FAIL;
		}
	}

	public class AddOnclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// No id extra is put on the intent, unlike the edit entries in CostomerTabListener,
			// and the dialog is dismissed right after the activity is started.
			Intent intent = new Intent();
			intent.setClass(v.getContext(), PersonEditActivity.class);
			context.startActivity(intent);
			dismiss();
		}

	}

	public class BacklOnclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			dismiss();
		}
	}

	/**
	 * 
	 * @Description: 客户选择监听
	 * 
	 * @ClassName: PersonRefreshListener
	 * 
	 */
	public interface PersonRefreshListener {
		public void refresh(String id, String name,String mobile);
	}
	
	/**
	 * Runs a filtered load when the search field's touch callback fires; blank text starts no
	 * load, so clearing the field keeps the last results on screen.
	 */
	private class SearchListener implements CustomEditText.CustomOnTouchListener{
		@Override
		public void onTouchEvent() {
			String customerName = BlankUtil.getString(edittext_name);
			if (!BlankUtil.isBlank(customerName)) {
				BeginAsyncTask(customerName);
			}
		}
	}
}
