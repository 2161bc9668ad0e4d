/*
 * Edits one customer record. onCreate builds the form through init, which binds every field and
 * then calls initData to fill it from the record whose id arrives in the intent extra "id"; with
 * no id the form starts empty and a new record is made. Picker dialogs fill some fields:
 * PersonDialog writes an introducer's id and name, and a date dialog fills the birthday.
 * SaveOnclick checks the required name and mobile, copies every field into the shared person
 * object, and inserts or updates it through PersonDao, closing the screen only on a positive
 * result.
 */
package com.tormemex.amway.module.customer.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.module.base.BaseActivity;
import com.tormemex.amway.module.customer.dao.PersonDao;
import com.tormemex.amway.module.customer.dialog.PersonDialog;
import com.tormemex.amway.module.customer.entity.Person;
import com.tormemex.amway.module.widget.CustomEditText;
import com.tormemex.amway.util.BlankUtil;
import com.tormemex.amway.util.DateDialogUtil;

/**
 * 客户编辑
 * 
 */
public class PersonEditActivity extends BaseActivity {
	/**
	 * Created in initData when a record is loaded, otherwise on the first save; later saves reuse
	 * it.
	 */
	private PersonDao personDao;
	/**
	 * Null until initData loads a record or SaveOnclick creates one; its id decides whether a save
	 * inserts or updates.
	 */
	private Person person;
	private RadioGroup sex;
	private RadioButton sex_m;
	private RadioButton sex_f;
	/**
	 * Sex value written on save. Only the RadioGroup listener sets it, so it keeps its default of
	 * 0 when neither button has been checked.
	 */
	private int sex_v;
	/**
	 * Holds the chosen introducer's id, which SaveOnclick stores as the introducer id next to the
	 * displayed name.
	 */
	private TextView textview_introducerid;
	private EditText edittxt_name;

	/** 介绍人名称 */
	private CustomEditText edittxt_introducer;

	private CustomEditText edittxt_persontype;

	/** 年龄 */
	private EditText edittxt_age;
	/** 生日 */
	private CustomEditText edittxt_birthday;
	// 住址
	private EditText edittxt_address;
	// 手机
	private EditText edittxt_mobile;
	// 工作
	private CustomEditText edittxt_job;
	// QQ
	private EditText edittxt_qq;
	// 电话
	private EditText edittxt_telephone;
	// 跟进类型
	private CustomEditText edittxt_followtype;
	// 性格
	private CustomEditText edittxt_nature;
	// 家庭状况
	private EditText edittxt_policy;

	/**
	 * Receives the person picked in PersonDialog; only the id and name are copied into the
	 * introducer fields.
	 */
	private PersonDialog.PersonRefreshListener personRefreshListener = new PersonDialog.PersonRefreshListener() {

		@Override
		public void refresh(String id, String name, String mobile) {
			textview_introducerid.setText(id);
			edittxt_introducer.setText(name);
		}
	};

	@Override
	public void setContentView() {
		setContentView(R.layout.person_edit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		init();
	}

	/**
	 * 初始化界面数据
	 * 
	 */
	private void init() {
		textview_introducerid = (TextView) findViewById(R.id.textview_introducerid);
		edittxt_name = (EditText) findViewById(R.id.edittxt_name);

		edittxt_persontype = (CustomEditText) findViewById(R.id.edittxt_persontype);
		edittxt_persontype.setTypeDialog(
				Constants.PERSON,
				R.string.persontype);

		edittxt_introducer = (CustomEditText) findViewById(R.id.edittxt_introducer);
		// Touching the introducer field opens PersonDialog instead of allowing typing; the
		// selection comes back through personRefreshListener.
		edittxt_introducer.setOnTouchListener(
				new CustomEditText.CustomOnTouchListener() {

					@Override
					public void onTouchEvent() {
						PersonDialog personDialog = new PersonDialog(
								PersonEditActivity.this,
								personRefreshListener);
						personDialog.show();
					}
				}, false);

		sex = (RadioGroup) findViewById(R.id.sex);
		sex_m = (RadioButton) findViewById(R.id.sex_m);
		sex_f = (RadioButton) findViewById(R.id.sex_f);
		// Registered before initData runs, so checking a button while a record loads also sets
		// sex_v; a checked id matching neither button leaves sex_v unchanged.
		sex.setOnCheckedChangeListener(
				new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(
							RadioGroup group, int checkedId) {
						if (checkedId == sex_m.getId()) {
							sex_v = Constants.SEX_M;
						} else if (checkedId == sex_f.getId()) {
							sex_v = Constants.SEX_F;
						}
					}
				});

		edittxt_age = (EditText) findViewById(R.id.edittxt_age);
		edittxt_birthday = (CustomEditText) findViewById(R.id.edittxt_birthday);
		// Touching the birthday field opens a date picker that writes the chosen date into this
		// field.
		edittxt_birthday.setOnTouchListener(
				new CustomEditText.CustomOnTouchListener() {

					@Override
					public void onTouchEvent() {
						DateDialogUtil.showDatePickerDialog(
								PersonEditActivity.this, edittxt_birthday);
					}
				}, R.drawable.calendar);
		edittxt_address = (EditText) findViewById(R.id.edittxt_address);
		edittxt_mobile = (EditText) findViewById(R.id.edittxt_mobile);

		edittxt_job = (CustomEditText) findViewById(R.id.edittxt_job);
		edittxt_job.setTypeDialog(Constants.JOB,
				R.string.job);

		edittxt_qq = (EditText) findViewById(R.id.edittxt_qq);
		edittxt_telephone = (EditText) findViewById(R.id.edittxt_telephone);
		edittxt_followtype = (CustomEditText) findViewById(R.id.edittxt_followtype);
		edittxt_followtype.setTypeDialog(
				Constants.FOLLOW,
				R.string.followtype);
		edittxt_nature = (CustomEditText) findViewById(R.id.edittxt_nature);
		edittxt_nature.setTypeDialog(Constants.NATURE,
				R.string.nature);
		edittxt_policy = (EditText) findViewById(R.id.edittxt_policy);

		// Must run after every view is bound, because it writes into all of them.
		initData();
	}

	/**
	 * 初始化数据
	 * 
	 */
	public void initData() {
		// getStringExtra returns null when the extra is absent, so a missing id and a blank id
		// both mean a new record.
		String id = this.getIntent().getStringExtra("id");
		if (!BlankUtil.isBlank(id)) {
			personDao = new PersonDao(this);
			person = personDao.queryPerson(id);
			// The id from the extra is set on the loaded object so SaveOnclick sees a non-blank id
			// and takes the update path.
			person.setId(id);
			edittxt_name.setText(person.getName());
			edittxt_mobile.setText(person.getMobile());
			// A stored sex matching neither constant leaves both buttons unchecked and sex_v at
			// its default.
			if (person.getSex() == Constants.SEX_M) {
				sex_m.setChecked(true);
			} else if (person.getSex() == Constants.SEX_F) {
				sex_f.setChecked(true);
			}
			edittxt_persontype.setText(
					BlankUtil.getString(person.getPersonType()));
			textview_introducerid.setText(
					BlankUtil.getString(person.getIntroducerId()));
			edittxt_introducer.setText(
					BlankUtil.getString(person.getIntroducer()));
			edittxt_age.setText(BlankUtil.getString(person.getAge()));
			edittxt_birthday.setText(
					BlankUtil.getString(person.getBirthday()));
			edittxt_address.setText(
					BlankUtil.getString(person.getAddress()));
			edittxt_job.setText(BlankUtil.getString(person.getJob()));
			edittxt_qq.setText(BlankUtil.getString(person.getQq()));
			edittxt_telephone.setText(
					BlankUtil.getString(person.getTelephone()));
			edittxt_followtype.setText(
					BlankUtil.getString(person.getFollowType()));
			edittxt_nature.setText(BlankUtil.getString(person.getNature()));
			edittxt_policy.setText(BlankUtil.getString(person.getPolicy()));
		}
	}

	/**
	 * 保存按钮
	 * 
	 */
	public void SaveOnclick(View v) {
		// Name and mobile are required; the first blank one shows its prompt and nothing is saved.
		if (BlankUtil.isBlank(BlankUtil.getString(edittxt_name))) {
			showShortToast(R.string.input_name);
			return;
		}
		if (BlankUtil.isBlank(BlankUtil.getString(edittxt_mobile))) {
			showShortToast(R.string.input_mobile);
			return;
		}
		// isSave is true when no record was loaded; a person an earlier tap failed to insert has no
		// id and is inserted again.
		boolean isSave = false;
		if (null == person || BlankUtil.isBlank(person.getId())) {
			person = new Person();
			isSave = true;
		}

		// Needed on the new-record path, where initData never created the DAO.
		if (null == personDao) {
			personDao = new PersonDao(v.getContext());
		}

		person.setName(BlankUtil.getString(edittxt_name));
		person.setMobile(BlankUtil.getString(edittxt_mobile));
		person.setPersonType(BlankUtil.getString(edittxt_persontype));
		person.setIntroducerId(
				BlankUtil.getString(textview_introducerid));
		person.setIntroducer(BlankUtil.getString(edittxt_introducer));
		person.setSex(sex_v);
		person.setAge(BlankUtil.getInt(edittxt_age));
		person.setBirthday(BlankUtil.getString(edittxt_birthday));
		person.setAddress(BlankUtil.getString(edittxt_address));
		person.setJob(BlankUtil.getString(edittxt_job));
		person.setQq(BlankUtil.getString(edittxt_qq));
		person.setTelephone(BlankUtil.getString(edittxt_telephone));
		person.setFollowType(BlankUtil.getString(edittxt_followtype));
		person.setNature(BlankUtil.getString(edittxt_nature));
		person.setPolicy(BlankUtil.getString(edittxt_policy));

		// savePerson's value is used directly while updatePerson's is wrapped with Long.valueOf.
		// Either way a value above 0 counts as success: for example, 1 closes the screen, while 0
		// shows the failure toast and keeps the form open for another try.
		Long reslte = Long.valueOf(0);
		if (isSave) {
			reslte = personDao.savePerson(person);
		} else {
			reslte = Long.valueOf(personDao.updatePerson(person));
		}
		if (reslte > 0) {
			showShortToast(R.string.save_success);
			finish();
		} else {
			showShortToast(R.string.save_fail);
		}
	}
}
