/*
 * On a long press of a bank-card row, asks for confirmation in a dialog. Confirming hands the row
 * position to DeleteConfirmListener; cancelling just closes the dialog.
 */
package com.evterix.patient.ui.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.evterix.patient.R;

class YHKBDFragmentDeleteListener implements AdapterView.OnItemLongClickListener
{
    final YHKBDFragment fragment;

    YHKBDFragmentDeleteListener(YHKBDFragment fragment)
    {
        this.fragment = fragment;
    }

    public boolean onItemLongClick(final AdapterView<?> adapterView, View view, final int position, long id)
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.getActivity())
                .setTitle(R.string.delete_yhk)
                .setPositiveButton("确定", new DeleteConfirmListener(this, position))
                .setNegativeButton("取消", null);
        dialog.show();
        // Returning true consumes the long press, so no ordinary item click is also delivered for
        // it.
        return true;
    }
}
