/*
 * Drives a three-tab customer screen where a row of navigator children selects among people,
 * customers and visits, each shown in its own ListView inside a TabHost. A click on a navigator
 * child marks it selected, switches the tab, sets the title and starts a load. initViewData
 * queries the matching DAO and returns a module code, which AsyncTaskComplete uses to bind or
 * refresh that tab's adapter. addLongclickListener installs context menus whose group ids reuse
 * the same codes, and onContextItemSelected and DeleteListener act on the chosen row, deleting
 * only after a confirm dialog. The DAOs and adapters set by a load are the ones that later menus
 * and deletes use.
 */
package com.tormemex.amway.module.customer.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.module.customer.dao.CustomerDao;
import com.tormemex.amway.module.customer.dao.PersonDao;
import com.tormemex.amway.module.customer.dao.VisitDao;
import com.tormemex.amway.module.customer.entity.Customer;
import com.tormemex.amway.module.customer.entity.Person;
import com.tormemex.amway.module.customer.entity.Visit;
import com.tormemex.amway.module.customer.ui.CustomerDetailActivity;
import com.tormemex.amway.module.customer.ui.CustomerEditActivity;
import com.tormemex.amway.module.customer.ui.CustomerMainActivity;
import com.tormemex.amway.module.customer.ui.PersonDetailActivity;
import com.tormemex.amway.module.customer.ui.PersonEditActivity;
import com.tormemex.amway.module.customer.ui.VisitDetailActivity;
import com.tormemex.amway.module.customer.ui.VisitEditActivity;
import com.tormemex.amway.module.customer.widget.CustomerAdapter;
import com.tormemex.amway.module.customer.widget.PersonAdapter;
import com.tormemex.amway.module.customer.widget.VisitAdapter;
import com.tormemex.amway.module.listener.DSOnClickListener;
import com.tormemex.amway.util.AlertDialogUtil;
import com.tormemex.amway.util.IntentUtil;
import com.tormemex.amway.util.MessageUtil;

import java.util.List;

public class CostomerTabListener extends DSOnClickListener {
	private ViewGroup navigator;
	private TabHost mTabHost;
	private Context context;
	/**
	 * One list per tab, in tab order 0 people, 1 customers, 2 visits, matching the indexes in
	 * navigate.
	 */
	private ListView personListView, customerListView, visitListView;
	private TextView txtTitle;
	private PersonDao personDao;
	private CustomerDao customerDao;
	private VisitDao visitDao;
	/**
	 * Holds the most recently shown confirm dialog; both DeleteListener and cancelListener dismiss
	 * it through this field.
	 */
	private AlertDialog deleteDialog;

	private CustomerAdapter customerAdapter;
	private PersonAdapter personAdapter;
	private VisitAdapter visitAdapter;

	/**
	 * Filled by initViewData and handed to the adapters in AsyncTaskComplete.
	 */
	private List<Person> personList;
	private List<Customer> customerList;
	private List<Visit> visitList;

	public CostomerTabListener(Context context, ViewGroup navigator,
			TabHost mTabHost, ListView personListView,
			ListView customerListView, ListView visitListView, TextView txtTitle) {
		super(context);
		this.context = context;
		this.navigator = navigator;
		this.mTabHost = mTabHost;
		this.personListView = personListView;
		this.customerListView = customerListView;
		this.visitListView = visitListView;
		this.txtTitle = txtTitle;
		// Passing the first navigator child through onClick makes the first tab the chosen one as
		// soon as the listener is built.
		onClick(navigator.getChildAt(0));
	}

	@Override
	public void _onClick(View v) {
		// Walks every child: the clicked one, say index 1 of 3, is selected, navigated to, and its
		// CheckedTextView text becomes the title, while any other selected child is cleared. The
		// cast assumes navigator children are CheckedTextViews.
		int childCount = navigator.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = navigator.getChildAt(i);
			if (child == v) {
				child.setSelected(true);
				navigate(i);
				CheckedTextView checkTextViw = (CheckedTextView) child;
				txtTitle.setText(checkTextViw.getText());
			} else if (child.isSelected()) {
				child.setSelected(false);
			}
		}
	}

	/**
	 * Maps a navigator index to a tab. The context must be a CustomerMainActivity, which is told
	 * the current view id, and the load is keyed by the module name that initViewData compares
	 * against; an index outside 0 to 2 does nothing.
	 */
	private void navigate(int index) {
		switch (index) {
		case 0:
			display(0);
			((CustomerMainActivity) context).setViewId(Constants.PERSON);
			BeginAsyncTask(Constants.MODULE_PERSON);
			break;
		case 1:
			display(1);
			((CustomerMainActivity) context).setViewId(Constants.CUSTOMER);
			BeginAsyncTask(Constants.MODULE_CUSTOMER);
			break;
		case 2:
			display(2);
			((CustomerMainActivity) context).setViewId(Constants.VISIT);
			BeginAsyncTask(Constants.MODULE_VISIT);
			break;
		default:
			break;
		}
	}

	@Override
	protected Integer initViewData(String... params) {
		// params[0] must be one of the three module names, and any other name leaves result at
		// FAIL. Each branch builds a fresh DAO and stores it in the field that DeleteListener
		// later uses, so a delete from a tab relies on that tab having been loaded.
		int result = Constants.FAIL;
		if (params[0].equals(Constants.MODULE_PERSON)) {
			personDao = new PersonDao(context);
			// Passes null as the name filter, whereas PersonDialog passes a string.
			personList = personDao.queryAllPerson(null);
			if (personList.size() > 0) {
				result = Constants.PERSON;
			} else {
				result = Constants.FAIL;
			}
		} else if (params[0].equals(Constants.MODULE_CUSTOMER)) {
			customerDao = new CustomerDao(context);
			customerList = customerDao.queryAllCustomer();
			if (customerList.size() > 0) {
				result = Constants.CUSTOMER;
			} else {
				result = Constants.FAIL;
			}
		} else if (params[0].equals(Constants.MODULE_VISIT)) {
			visitDao = new VisitDao(context);
			visitList = visitDao.queryAllVisit();
			if (visitList.size() > 0) {
				result = Constants.VISIT;
			} else {
				result = Constants.FAIL;
			}
		}

		return result;
	}

	@Override
	public void AsyncTaskComplete(Integer result) {
		// FAIL, returned for an empty query, matches no case, so the tab's adapter keeps the rows
		// it already had. Otherwise the adapter is created and attached on the first load and
		// refreshed on later ones.
		switch (result) {
		case Constants.PERSON:
			if (personAdapter == null) {
				personAdapter = new PersonAdapter(context, personList);
				personListView.setAdapter(personAdapter);
			} else {
				personAdapter.refresh(personList);
			}
			break;
		case Constants.VISIT:
			if (visitAdapter == null) {
				visitAdapter = new VisitAdapter(context, visitList);
				visitListView.setAdapter(visitAdapter);
			} else {
				visitAdapter.refresh(visitList);
			}
			break;
		case Constants.CUSTOMER:
			if (customerAdapter == null) {
				customerAdapter = new CustomerAdapter(context, customerList);
				customerListView.setAdapter(customerAdapter);
			} else {
				customerAdapter.refresh(customerList);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Group ids are the same codes AsyncTaskComplete uses, and onContextItemSelected routes on
	 * them. Item ids are positions in each menu: people and customers use 0 call, 1 SMS, 2 detail,
	 * 3 edit and 4 delete, while visits use 0 detail, 1 edit and 2 delete. Changing an order here
	 * needs the same change in onContextItemSelected.
	 */
	public void addLongclickListener() {
		personListView
				.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
					@Override
					public void onCreateContextMenu(ContextMenu menu, View v,
							ContextMenu.ContextMenuInfo menuInfo) {
						menu.add(Constants.PERSON, 0, 0, R.string.callphone);
						menu.add(Constants.PERSON, 1, 0, R.string.sendsms);
						menu.add(Constants.PERSON, 2, 0, R.string.lookdetail);
						menu.add(Constants.PERSON, 3, 0, R.string.person_edit);
						menu.add(Constants.PERSON, 4, 0, R.string.person_delete);
					}
				});
		customerListView
				.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

					@Override
					public void onCreateContextMenu(ContextMenu menu, View v,
							ContextMenu.ContextMenuInfo menuInfo) {
						menu.add(Constants.CUSTOMER, 0, 0, R.string.callphone);
						menu.add(Constants.CUSTOMER, 1, 0, R.string.sendsms);
						menu.add(Constants.CUSTOMER, 2, 0, R.string.lookdetail);
						menu.add(Constants.CUSTOMER, 3, 0, R.string.customer_edit);
						menu.add(Constants.CUSTOMER, 4, 0, R.string.customer_delete);
					}
				});

		visitListView
				.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

					@Override
					public void onCreateContextMenu(ContextMenu menu, View v,
							ContextMenu.ContextMenuInfo menuInfo) {
						menu.add(Constants.VISIT, 0, 0, R.string.lookdetail);
						menu.add(Constants.VISIT, 1, 0, R.string.visit_edit);
						menu.add(Constants.VISIT, 2, 0, R.string.visit_delete);
					}
				});
	}

	/**
	 * Returns true only when a group and item id pair is handled. The row comes from the adapter
	 * at the long-pressed position, so the adapter for that group must already exist.
	 */
	public boolean onContextItemSelected(MenuItem item) {
		boolean isSelected = false;
		int grouId = item.getGroupId();
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		int itemId = item.getItemId();
		switch (grouId) {
		case Constants.PERSON:
			Person person = (Person) personAdapter.getItem(menuInfo.position);
			switch (itemId) {
			case 0:
				IntentUtil.CallPhone(context, person.getMobile());
				isSelected = true;
				break;
			case 1:
				IntentUtil.SendSms(context, person.getMobile(), "");
				isSelected = true;
				break;
			case 2:
				Intent intent = new Intent();
				intent.setClass(context, PersonDetailActivity.class);
				// Detail and edit screens receive the row's id under the key "id".
				intent.putExtra("id", person.getId());
				context.startActivity(intent);
				isSelected = true;
				break;
			case 3:
				intent = new Intent();
				intent.setClass(context, PersonEditActivity.class);
				intent.putExtra("id", person.getId());
				context.startActivity(intent);
				isSelected = true;
				break;
			case 4:
				// The confirm dialog carries a DeleteListener bound to the row's id, module and
				// position; nothing is deleted until its OK button is pressed.
				deleteDialog = AlertDialogUtil.showConfirmCancelDialog(context,
						R.string.person_delete,
						context.getString(R.string.common_string_deleteconfirm)
								+ person.getName(), R.string.ok,
						R.string.cancel, new DeleteListener(person.getId(), Constants.PERSON,
								menuInfo.position), cancelListener);
				isSelected = true;
				break;
			}
			break;
		case Constants.VISIT:
			Visit visit = (Visit) visitAdapter.getItem(menuInfo.position);
			switch (itemId) {
			case 0:
				Intent intent = new Intent();
				intent.setClass(context, VisitDetailActivity.class);
				intent.putExtra("id", visit.getId());
				context.startActivity(intent);
				isSelected = true;
				break;
			case 1:
				intent = new Intent();
				intent.setClass(context, VisitEditActivity.class);
				intent.putExtra("id", visit.getId());
				context.startActivity(intent);
				isSelected = true;
				break;
			case 2:
				deleteDialog = AlertDialogUtil.showConfirmCancelDialog(context,
						R.string.visit_delete,
						context.getString(R.string.common_string_deleteconfirm)
								+ visit.getName(), R.string.ok,
						R.string.cancel, new DeleteListener(visit.getId(), Constants.VISIT,
								menuInfo.position), cancelListener);
				isSelected = true;
				break;
			}
			break;
		case Constants.CUSTOMER:
			Customer customer = (Customer) customerAdapter
					.getItem(menuInfo.position);
			switch (itemId) {
			case 0:
				IntentUtil.CallPhone(context, customer.getMobile());
				isSelected = true;
				break;
			case 1:
				IntentUtil.SendSms(context, customer.getMobile(), "");
				isSelected = true;
				break;
			case 2:
				Intent intent = new Intent();
				intent.setClass(context, CustomerDetailActivity.class);
				intent.putExtra("id", customer.getId());
				context.startActivity(intent);
				isSelected = true;
				break;
			case 3:
				intent = new Intent();
				intent.setClass(context, CustomerEditActivity.class);
				intent.putExtra("id", customer.getId());
				context.startActivity(intent);
				isSelected = true;
				break;
			case 4:
				deleteDialog = AlertDialogUtil.showConfirmCancelDialog(context,
						R.string.customer_delete,
						context.getString(R.string.common_string_deleteconfirm)
								+ customer.getName(), R.string.ok,
						R.string.cancel, new DeleteListener(customer.getId(),
								Constants.CUSTOMER, menuInfo.position), cancelListener);
				isSelected = true;
				break;
			}
			break;
		default:
			break;
		}
		return isSelected;
	}

	/**
	 * Captures the row at the moment the menu was used. position is the adapter index removed
	 * after a successful delete, so it assumes the list does not change while the dialog is open.
	 */
	private class DeleteListener implements DialogInterface.OnClickListener {
		private String id;
		private int position;
		private int moduleId;

		public DeleteListener(String id, int moduleId, int position) {
			this.id = id;
			this.moduleId = moduleId;
			this.position = position;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			int result = 0;
			switch (moduleId) {
			case Constants.PERSON:
				// The CUSTOMER and VISIT codes are tested before the positive-count branch, so for
				// people those two results show the exists message and keep the row instead of
				// counting as a success.
				result = personDao.deletePerson(id);
				if (result == Constants.CUSTOMER || result == Constants.VISIT) {
					MessageUtil.showLongToast(context,
							R.string.common_delete_exists);
				} else if (result > 0) {
					personAdapter.removeItem(position);
					MessageUtil.showShortToast(context,
							R.string.delete_success);
				} else {
					MessageUtil.showShortToast(context, R.string.delete_fail);
				}
				break;
			case Constants.VISIT:
				result = visitDao.deleteVisit(id);
				// A positive result removes only the adapter row at the saved position rather than
				// reloading the list; zero or less shows the failure toast.
				if (result > 0) {
					visitAdapter.removeItem(position);
					MessageUtil.showShortToast(context,
							R.string.delete_success);
				} else {
					MessageUtil.showShortToast(context, R.string.delete_fail);
				}
				break;
			case Constants.CUSTOMER:
				result = customerDao.deleteCustomer(id);
				if (result > 0) {
					customerAdapter.removeItem(position);
					MessageUtil.showShortToast(context,
							R.string.delete_success);
				} else {
					MessageUtil.showShortToast(context, R.string.delete_fail);
				}
				break;
			}
			// Runs after every branch, so the dialog closes whatever the outcome.
			deleteDialog.dismiss();
		}
	}

	private DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			deleteDialog.dismiss();
		}
	};

	/**
	 * Switches the TabHost to the tab at index and returns that tab's content child.
	 */
	private View display(int index) {
		mTabHost.setCurrentTab(index);
		FrameLayout tabContentView = mTabHost.getTabContentView();
		return tabContentView.getChildAt(index);
	}
}
