/*
 * Holds the shared integer codes and string keys that modules use to tell screens, record kinds
 * and outcomes apart. Module ids run from 10 to 22 and differ from each other. Small codes such as
 * 1, -2 and -3 are reused across groups: BORROW_IN, STORE_IN, CLOSE_YES, SUCCESS and SEX_F are all
 * 1, and STORE_NO equals FAIL_SHOW_MSG. A value only has meaning inside its own group. The PREF_
 * keys name SharedPreferences entries read through SharedPreferencesHelper.
 */
package com.tormemex.amway;

public class Constants {
	//Customer Module
	public final static int VISIT=11;
	public final static int PERSON=10;
	public static final int CUSTOMER = 12;
	public static final int JOB = 13;
	public static final int NATURE = 15;
	public static final int FOLLOW = 14;
	
	//Store Module
	public final static int BORROWLEND=17;
	public final static int BORROW_IN=1;
	public final static int BORROW_OUT=2;
	public final static int CHANGE=3;
	
	public static final int STORE = 16;
	public static final int PROINFO = 18;
	public static final int STORE_IN=1;
	public final static int STORE_OUT=2;
	
	/**
	 * Negative so these store states cannot collide with the positive STORE_IN and STORE_OUT
	 * directions in the same field.
	 */
	public final static int STORE_NO=-2;
	public final static int STORE_SHORT=-3;
	
	//Account
	public static final int ACCOUNT = 20;
	public static final int ACCOUNT_IN = 21;
	public final static int ACCOUNT_OUT=22;
	public final static int CLOSE_YES=1;
	public final static int CLOSE_NO=0;
	
	//Sell
	public final static int SELL=19;
	
	
	
	public final static String TITLE="title";
	public final static String TYPE_VAL="type_val";
	
	public final static String MODULE="module";
	public final static String MODULE_PERSON="person";
	public final static String MODULE_CUSTOMER="customer";
	public static final String MODULE_STORE = "store";
	public static final String MODULE_BORROWLEND = "borrowlend";
	public final static String MODULE_PROINFO="proinfo";
	public static final String MODULE_ACCOUNT = "account";
	public static final String MODULE_ACCOUNT_IN = "account_in";
	public static final String MODULE_ACCOUNT_OUT = "account_out";
	public static final String MODULE_SELL ="sell";
	public static final String MODULE_VISIT = "visit";
	/**
	 * WelcomeActitity reads PREF_ISLOGIN to choose between the main screen and login, and the main
	 * screen's logout clears it.
	 */
	public final static String PREF_ISREGIST="pref_isregist";
	public final static String PREF_ISLOGIN="pref_islogin";
	public final static String PREF_USERNAME="pref_username";
	public final static String PREF_PASSWORD="pref_password";
	public final static String PREF_CACHE="pref_cache";
	/**
	 * These two flags make product and contact seeding run only until each one succeeds.
	 */
	public final static String PREF_INIT_PRODUCT="pref_init_product";
	public final static String PREF_INIT_CONTACT="pref_init_contact";
	public final static String PREF_SHORTCUT="pref_shortcut";
	public final static String PREF_FORCE_SCREEN="pref_force_screen";
	
	public static final int SUCCESS = 1;
	public static final int FAIL = -1;
	public static final int FAIL_SHOW_MSG = -2;
	public static final int DATA_EXISTS = -3;
	
	public static final int SEX_F = 1;
	public static final int SEX_M = 2;
}
