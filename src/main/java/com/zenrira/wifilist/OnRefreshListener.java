/*
 * Callback that RefreshTask calls from its background thread once refreshing starts.
 */
package com.zenrira.wifilist;

/** 
 * 监听下拉刷新   
 *    
 */
public interface OnRefreshListener {
	void onRefresh();
}
