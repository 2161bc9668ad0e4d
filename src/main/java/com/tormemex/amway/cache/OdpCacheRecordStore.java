/*
 * Keeps a single shared in-memory map of cache records, keyed by the current card from
 * DSApplication joined to the caller's key with a hyphen, so entries of different cards don't
 * collide. The setNewValue methods build a record and pass it to setValue; getValue and
 * getListValue return a record only while it is unexpired and holds the matching kind of value.
 * Reads and writes do nothing while the Configure flag is off, though deletes, listing and clear
 * still work.
 */
package com.tormemex.amway.cache;

import com.tormemex.amway.DSApplication;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class OdpCacheRecordStore<T> {

	public static final long MINUTELENGTH = 60 * 1000;
	private static OdpCacheRecordStore<Object> mInstance = new OdpCacheRecordStore<Object>();
	private Hashtable<String, OdpCacheRecord<T>> mRecords = new Hashtable<String, OdpCacheRecord<T>>();

	@SuppressWarnings("unchecked")
	public static <T> OdpCacheRecordStore<T> getInstance() {

		// Every call returns the same instance whatever T is; the cast is unchecked, so callers
		// sharing it must agree on the list element type.
		return (OdpCacheRecordStore<T>) mInstance;
	}

	/**
	 * 
	 * 删除 key-value
	 * 
	 * @param key
	 */
	public void deleteValue(String key) {

		// Keys are stored with the card prefix, as setValue adds it.
		String k = DSApplication.getInstance().getCard() + "-" + key;
		OdpCacheRecord<T> record = mRecords.get(k);
		if (record != null) {
			mRecords.remove(k);
		}
	}

	/**
	 * 
	 * 删除 key-value
	 * 
	 * @param recordId
	 */
	public void deleteValue(int recordId) {

		// Matches by record ID and removes through the key method, which re-adds the current card
		// prefix, so the removal goes to the entry stored under the current card for that record's
		// key.
		int size = mRecords.size();
		if (size > 0) {
			Enumeration<OdpCacheRecord<T>> e = mRecords.elements();
			if (e != null) {
				while (e.hasMoreElements()) {
					OdpCacheRecord<T> element = e.nextElement();
					if (element.getRecordID() == recordId) {
						deleteValue(element.getOdpKey());
					}
				}
			}
		}
	}

	/**
	 * 
	 * 获取缓存的值
	 * 
	 * @param key
	 * @return OdpCacheRecord
	 */
	public OdpCacheRecord<T> getValue(String key) {
		OdpCacheRecord<T> rRecord = null;

		if (!Configure.getODPCacheEnableFlag())
			return rRecord;

		String k = DSApplication.getInstance().getCard() + "-" + key;
		rRecord = mRecords.get(k);
		if (rRecord == null || rRecord.getOdpValue() == null
				|| "".equals(rRecord.getOdpValue())) {
			return null;
		}
		long overtime = rRecord.getOvertime();
		long now = System.currentTimeMillis();
		// Expiry is measured from creation, not from last access: with the default 120000 ms, a
		// record made at time t is returned at t + 120000 and no longer returned at t + 120001. It
		// stays in the map until it is overwritten, deleted or cleared.
		if (now - rRecord.getCreateTime() > overtime) {
			return null;
		}

		return rRecord;
	}

	/**
	 * 获取缓存的列表值
	 * 
	 * @param key
	 * @return
	 */
	public OdpCacheRecord<T> getListValue(String key) {
		OdpCacheRecord<T> rRecord = null;

		if (!Configure.getODPCacheEnableFlag())
			return rRecord;

		String k = DSApplication.getInstance().getCard() + "-" + key;
		rRecord = mRecords.get(k);
		// Only records with a non-empty list qualify, so a string-only record is never returned
		// here and a list-only one is never returned from getValue.
		if ((rRecord == null)
				|| (rRecord.getOdpListValue() == null)
				|| (rRecord.getOdpListValue().size() == 0)) {
			return null;
		}
		long overtime = rRecord.getOvertime();
		long now = System.currentTimeMillis();
		if (now - rRecord.getCreateTime() > overtime) {
			return null;
		}
		return rRecord;
	}

	/**
	 * 新建列表
	 * 
	 * @param key
	 * @param values
	 * @param time
	 */
	public void setNewValue(String key, List<T> values, long time) {

		// Nothing is stored unless the key is non-empty, the list is non-empty and the time is
		// positive.
		if (key != null && !"".equals(key) && values != null
				&& values.size() != 0 && time > 0) {
			OdpCacheRecord<T> record = new OdpCacheRecord<T>();
			record.setOdpKey(key);
			record.setOdpListValue(values);
			record.setOvertime(time);

			setValue(key, record);
		}
	}

	/**
	 * 
	 * 新建数据
	 * 
	 * @param key
	 * @param value
	 * @param time
	 */
	public void setNewValue(String key, String value, long time) {

		if (key != null && !"".equals(key) && value != null
				&& !"".equals(value) && time > 0) {
			OdpCacheRecord<T> record = new OdpCacheRecord<T>();
			record.setOdpKey(key);
			record.setOdpValue(value);
			record.setOvertime(time);
			setValue(key, record);
		}
	}

	public void setValue(String key, OdpCacheRecord<T> newRecord) {

		if (!Configure.getODPCacheEnableFlag())
			return;

		// Once more than 50 entries exist, the whole map is emptied before the insert, so it holds
		// at most 51 entries.
		if (mRecords.size() > 50) {
			mRecords.clear();
		}

		String k = DSApplication.getInstance().getCard() + "-" + key;

		// An existing entry for the same card and key is replaced, and the new record keeps its
		// own creation time.
		mRecords.put(k, newRecord);
	}

	public Vector<OdpCacheRecord<T>> getList() {

		Vector<OdpCacheRecord<T>> v = new Vector<OdpCacheRecord<T>>();

		int size = mRecords.size();
		if (size > 0) {
			Enumeration<OdpCacheRecord<T>> e = mRecords.elements();
			if (e != null) {
				while (e.hasMoreElements()) {
					OdpCacheRecord<T> element = e.nextElement();
					v.addElement(element);
				}
			}
		}
		return v;
	}

	/**
	 * Appends a hyphen after every part, so ("a", "b") gives "a-b-"; no parts give an empty
	 * string.
	 */
	public String generatekey(String... param) {
		StringBuilder builder = new StringBuilder();
		for (String string : param) {
			builder.append(string).append("-");
		}
		return builder.toString();
	}

	public boolean isLOexist(String key) {

		// Looks up the key exactly as given, without adding the card prefix, so the caller must
		// pass the full stored key.
		if (mRecords.containsKey(key)) {
			return true;
		} else
			return false;
	}

	public void clear() {
		mRecords.clear();
	}
}
