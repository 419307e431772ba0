/*
 * Int-keyed object store backed by a SparseArray; setData ignores null values and returns this for
 * chaining, and getData returns null for absent ids.
 */
package com.velmerio.matchmaking.span.base.base;

import android.util.SparseArray;

public class SpanBean {
	
	private SparseArray<Object> data = null;
	
	public SpanBean(){
		data = new SparseArray<>();
	}
	
	public Object getData(int id) {
		if (data == null) return null;
		
		return data.get(id);
	}
	
	public SpanBean setData(int id, Object value) {
		if (data == null) return this;
		if (value == null) return this;
		
		data.put(id, value);
		
		return this;
	}
}
