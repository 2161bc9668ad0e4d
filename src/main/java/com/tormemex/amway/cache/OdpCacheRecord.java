/*
 * Holds one cache entry: a key with either a single string value or a list value, a record ID, and
 * an expiry length measured from its creation time. toBytes and fromBytes move only the ID, key
 * and string value, in that order, so the list, expiry and creation time are lost in a byte round
 * trip. fromOtherPart merges another record's non-null key and value into this one.
 */
package com.tormemex.amway.cache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

public class OdpCacheRecord<T>{
	/**
	 * 键值记录ID（就似oracle中的主键）
	 */	
	private int  recordID=-1; 
	/**
	 * 键值的过期时间
	 */
	private long overtime=2*60*1000; 
	
	/**
	 * Set when the object is built and reset only by setCreateTime or fromOtherPart; the store
	 * measures expiry from it.
	 */
	private long createTime=System.currentTimeMillis();
	/**
	 * 键
	 */
	private String odpKey;
	/**
	 * 值
	 */
	private String odpValue;
	/**
	 * 列表值
	 */
	private List<T> odpListValue;
	
	public OdpCacheRecord(){
		
	}
	
	public OdpCacheRecord(int recordID,String key,String value){
		this.recordID=recordID;
		odpKey=key;
		odpValue=value;
	}
	
	public OdpCacheRecord(int recordID,String key,List<T> value){
		this.recordID=recordID;
		odpKey=key;
		odpListValue=value;
	}
	
	/**
	 * 获取过期时间
	 * @return
	 */
	public long getOvertime() {
		return overtime;
	}
	/**
	 * 设置过期时间
	 * @param overtime
	 */
	public void setOvertime(long overtime) {
		// Expiry is in milliseconds; the default is 2 * 60 * 1000 = 120000, i.e. two minutes.
		this.overtime = overtime;
	}
	
	public long getCreateTime()
	{
		return createTime;
	}
	
	public void setCreateTime()
	{
		createTime=System.currentTimeMillis();
	}
	/**
	 * 获取键
	 * @return
	 */
	public String getOdpKey() {
		return odpKey;
	}
	/**
	 * 设置键
	 * @param odpKey
	 */
	public void setOdpKey(String odpKey) {
		this.odpKey = odpKey;
	}
	/**
	 * 获取值
	 * @return
	 */
	public String getOdpValue() {
		return odpValue;
	}
	/**
	 * 设置值
	 * @param odpValue
	 */
	public void setOdpValue(String odpValue) {
		this.odpValue = odpValue;
	}
	/**
	 * 获取列表值
	 * @return
	 */
	public List<T> getOdpListValue()
	{
		return odpListValue;
	}
	
	/**
	 * 设置列表值
	 * @param odpListValue
	 */
	public void setOdpListValue(List<T> odpListValue)
	{
		this.odpListValue=odpListValue;
	}

	/**
	 * Uses the same layout as toBytes for an empty record: ID -1 and two empty strings, since null
	 * strings are written as "".
	 */
	public static byte[] toNullBytes() {
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		// id
		ByteConverter.writeByte(-1, dos);

		// key
		ByteConverter.writeByte((String) null, dos);
		// value
		ByteConverter.writeByte((String) null, dos);

		return baos.toByteArray();
	}

	public byte[] toBytes() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		// id
		ByteConverter.writeByte(recordID, dos);

		// key
		ByteConverter.writeByte(odpKey, dos);
		// value
		ByteConverter.writeByte(odpValue, dos);

		return baos.toByteArray();
	}

	/**
	 * Reads in the order toBytes writes; if the bytes run short, the ID falls back to 0 and the
	 * strings to "".
	 */
	public void fromBytes(byte[] bytes){
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		DataInputStream dis = new DataInputStream(bais);

		// id
		recordID = ByteConverter.getIntFromByte(dis);

		// KEY
		odpKey = ByteConverter.getStringFromStream(dis);

		//VALUE
		odpValue = ByteConverter.getStringFromStream(dis);

	}
	
	/**
	 * 获取recordID值
	 * @return
	 */
	public int getRecordID()
	{
		return recordID;
	}
	
	/**
	 * 设置ID
	 * @param id
	 */
	public void setRecordID(int id)
	{
		recordID=id;
	}
	public void fromOtherPart(OdpCacheRecord<T> other){
		if(other.odpKey!=null)
		{
			odpKey=other.odpKey; 
		}
		
		if(other.odpValue!=null)
		{
			odpValue=other.odpValue; 
		}
		// Creation time is always copied, so the merged record expires on the other record's
		// schedule; the ID, expiry and list value stay this record's.
		createTime=other.createTime;
	}

}
