/*
 * Loads replies for the ZXXX conversation. It ends the pull refresh, clears the adapter when
 * asked, and inserts the parsed messages at the top.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.base.JsonRequestParams.EntityResponseHandler;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.MessageZX;

import java.util.List;

class ZxxxMessageCallback extends EntityResponseHandler {
	final ZXXXActivity host;
	private final boolean clearFirst;

	ZxxxMessageCallback(ZXXXActivity host, boolean clearFirst) {
		this.host=host;
		this.clearFirst = clearFirst;
	}

	@Override
	public void onEntity(NetEntity entity) {
		host.pullList.onRefreshComplete();
		List<MessageZX> items = entity.toList(MessageZX.class);
		if (clearFirst) {
			host.replyAdapter.clear();
		}
		// Index 0 puts the fetched batch above any rows already shown.
		host.replyAdapter.addAllAt(items, 0);
		// Selects the batch's last row; for example, 5 fetched rows select position 4. An empty
		// batch gives -1.
		int bottom = items.size() - 1;
		host.listView.setSelection(bottom);
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onMessage(String result) {
		host.pullList.onRefreshComplete();
	}
}
