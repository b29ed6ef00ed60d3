/*
 * Declares an empty class that carries no fields, methods or state.
 */
package com.veltadex.zhixing.model.bean.record;

public class RecordSync {

}
