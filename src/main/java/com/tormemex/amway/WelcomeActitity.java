/*
 * Shows a splash screen with the app name and version. A worker thread then waits one second and
 * seeds product and contact data if their preference flags are still false. It drives the progress
 * bar from 0 to 30 while reading the SQL and from 30 to 50 while executing it, then sets it to
 * 100. It opens the main screen or login based on PREF_ISLOGIN and finishes itself.
 */
package com.tormemex.amway;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tormemex.amway.db.DSDatabase;
import com.tormemex.amway.module.base.BaseActivity;
import com.tormemex.amway.module.customer.dao.ContactDao;
import com.tormemex.amway.module.customer.dao.PersonDao;
import com.tormemex.amway.module.customer.entity.Contact;
import com.tormemex.amway.module.customer.entity.Person;
import com.tormemex.amway.module.user.ui.LoginActivity;
import com.tormemex.amway.util.SharedPreferencesHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

public class WelcomeActitity extends BaseActivity {
	public ProgressBar loading;

	@Override
	public void setContentView() {
		this.setContentView(R.layout.welcome);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.loading = (ProgressBar) this.findViewById(R.id.loading);
		this.loading.setProgress(1);
		TextView txt_version = (TextView) findViewById(R.id.version);
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			// The version name is appended straight after the app name. If the package lookup
			// fails, the label keeps its layout text.
			txt_version.setText(this.getString(R.string.app_name)+pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// The sleep and database seeding run off the main thread.
		new Thread() {

			@Override
			public void run() {
				try {
					Thread.sleep(1000L);
					//初始化产品和联系人数据
					initData();
					loading.setProgress(100);
					Intent intent = new Intent();
					if (SharedPreferencesHelper
							.getBooleanValue(Constants.PREF_ISLOGIN)) {
						intent.setClass(WelcomeActitity.this, TormeMexActivity.class);
					} else {
						intent.setClass(WelcomeActitity.this, LoginActivity.class);
					}
					startActivity(intent);
					// Finishing here keeps Back on the next screen from returning to the splash.
					WelcomeActitity.this.finish();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}.start();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			this.showLongToast(R.string.initsystem);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initData() {
		if (!SharedPreferencesHelper
				.getBooleanValue(Constants.PREF_INIT_PRODUCT)) {
			initProduct();
		}
		if (!SharedPreferencesHelper
				.getBooleanValue(Constants.PREF_INIT_CONTACT)) {
			initContact();
		}
	}

	public void initProduct() {
		InputStream in = getResources().openRawResource(R.raw.init);
		// All statements share one transaction, so nothing is kept unless setTransactionSuccessful
		// is reached before endTransaction.
		SQLiteDatabase db = DSDatabase.getInstance(this).getDb(true);
		db.beginTransaction();
		try {
			String[] sqls;
			// 读取sql文件，转化为sql语句数组
			Reader reader = new InputStreamReader(in);
			StringBuffer sql = new StringBuffer();
			int tempchar;
			int expectedChars = 62853;
			double charsRead = 0;
			while ((tempchar = reader.read()) != -1) {
				charsRead = charsRead + 1;
				// Carriage returns are dropped, so CRLF line endings reach SQLite as plain
				// newlines.
				if (((char) tempchar) != '\r') {
					sql.append((char) tempchar);
				}
				// Maps characters read onto 0..30. For example, after 31426 characters,
				// 31426/62853*30 truncates to 14.
				loading.setProgress((int) (charsRead / expectedChars * 30));
			}
			// 此处为sql语句
			sqls = sql.toString().split(";");
			double statementCount = sqls.length;
			double executed = 0;
			for (String statement : sqls) {
				executed = executed + 1;
				db.execSQL(statement);
				// Maps statements executed onto 30..50.
				loading.setProgress((int) (executed / statementCount * 20) + 30);
				// 最后一段为结尾的空白，不执行
				if (executed == statementCount - 1) {
					break;
				}
			}
			db.setTransactionSuccessful();
			reader.close();

		} catch (IOException e) {
			e.printStackTrace();
			// Nothing was kept, so the flag stays false and the next start seeds again.
			return;
		} finally {
			db.endTransaction();
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		SharedPreferencesHelper.putBooleanValue(Constants.PREF_INIT_PRODUCT,
				true);
	}

	private void initContact() {
		ContactDao contactDao = new ContactDao(this);
		List<Contact> contactList = contactDao.queryAllContact();
		PersonDao personDao = new PersonDao(this);
		List<Person> personList = personDao.queryAllPerson(null);
		// Contacts are copied and the flag is set only when the person query returns nothing.
		// Otherwise the flag stays false and this check repeats on each launch.
		if (personList.isEmpty()) {
			personDao.saveContact(contactList, loading);
			SharedPreferencesHelper.putBooleanValue(
					Constants.PREF_INIT_CONTACT, true);
		}
	}
}
