/*
 * Base row holder that keeps the row view. Injection runs in this constructor, before a subclass's
 * field initializers, so an injected field with its own initializer would be overwritten.
 */
package com.evterix.patient.ui.adapter;

import android.view.View;

import com.evterix.patient.util.ViewInjector;

public abstract class ViewHolder {
	
	protected View itemView;
	
	public ViewHolder(View itemView) {
		this.itemView = itemView;
		// 按注解把子View注入到字段
		ViewInjector.inject(this, itemView);
	}
	
}
