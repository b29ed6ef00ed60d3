/*
 * The reply's ok flag is its only field, package-private and without a getter.
 */
package com.veltadex.zhixing.model.network.bean;

/**
 * The reply of calls whose result the app does not read (delete, favorite, report, ...).
 */
public class BaseZhixingResponse {

	boolean ok;

}
