/*
 * Holds one process-wide switch, off by default, that the cache store checks before reading or
 * writing records.
 */
package com.tormemex.amway.cache;

public class Configure{
	
	private static boolean isODPCacheOpened=false;
	/**
	 * 获取ODP缓存记录开关状态
	 * @return
	 */
	public static boolean getODPCacheEnableFlag()
	{
		return isODPCacheOpened;
	}
	/**
	 * 设置ODP缓存记录状态
	 * @param bOpen
	 */
	public static void setODPCacheEnableFlag(boolean bOpen)
	{
		isODPCacheOpened=bOpen;
	}
}
