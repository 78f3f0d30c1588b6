/*
 * Fills list rows from Bank items using the adapter_bank layout, creating a BankHolder per row and
 * binding each with its Bank and the adapter's context.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.entity.net.Bank;

public class BankAdapter extends BaseListAdapter {
    @Override
    protected void bindViewHolder(ViewHolder holder, int position) {
        // The cast holds because createViewHolder returns whatever createBankHolder builds, so an
        // override of createBankHolder must keep returning a BankHolder.
        bindBankHolder((BankHolder)holder, position);
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return createBankHolder(view);
    }

    public BankAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_bank;
    }

    protected BankHolder createBankHolder(View view) {
        return new BankHolder(view);
    }

    protected void bindBankHolder(BankHolder holder, int position) {
        holder.bind((Bank) getItem(position), context);
    }
}
