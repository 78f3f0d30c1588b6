/*
 * Form for binding a bank card: holder name, card number, bank and card type. A watcher follows
 * edits to the number field. The bank is picked in another screen, and its choice comes back
 * through onActivityResult. The card type is chosen from a single-choice dialog built once in
 * initContent. The chosen bank and type are kept as view tags; validateForm requires both before
 * submitBindCard sends them, with spaces stripped from the card number.
 */
package com.evterix.patient.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.net.Bank;
import com.evterix.patient.entity.net.BankCard;

public class TJYHKActivity extends BaseActivity {

	@ViewInject(id = R.id.etName)
	private EditText nameEdit;
	@ViewInject(id = R.id.etCardNum)
	EditText cardNumEdit;
	@ViewInject(id = R.id.etBankName)
	private EditText bankNameEdit;
	@ViewInject(id = R.id.etCardType)
	EditText cardTypeEdit;
	@ViewInject(id = R.id.bCommit)
	private View commitButton;

	Dialog cardTypeDialog;

	@Override
	protected void initContent(Bundle bundle) {
		bindInputs();
		createCardTypeDialog();
		bindCommit();
	}

	private void bindCommit() {
		commitButton.setOnClickListener(new TjyhkSubmitClickListener(this));
	}

	private void createCardTypeDialog() {

		// -1 leaves no item preselected; the list items come from BankCard.getCardtypes().
		cardTypeDialog = new AlertDialog.Builder(this).setSingleChoiceItems(BankCard.getCardtypes(), -1, new CardTypePickListener(this)).create();

	}

	private void bindInputs() {
		cardNumEdit.addTextChangedListener(new CardNumberFormatWatcher(this));

		bankNameEdit.setOnClickListener(new BankPickOpenListener(this));

		cardTypeEdit.setOnClickListener(new TjyhkDialogOpenListener(this));
	}

	final boolean validateForm() {
		boolean pass = false;

		// Each field's hint text doubles as its error message.
		if (nameEdit.getText() == null || nameEdit.getText().toString().equals("")) {
			showToast(nameEdit.getHint().toString());
		} else if (cardNumEdit.getText() == null || cardNumEdit.getText().toString().equals("")) {
			showToast(cardNumEdit.getHint().toString());
		} else if (cardNumEdit.getText().toString().replace(" ", "").length() < 16) {
			showToast("银行卡号不能小于16位");
		} else if (cardNumEdit.getText().toString().replace(" ", "").length() > 19) {
			showToast("银行卡号不能大于19位");
		} else if (bankNameEdit.getTag() == null) {
			showToast(bankNameEdit.getHint().toString());
		} else if (cardTypeEdit.getTag() == null) {
			showToast(cardTypeEdit.getHint().toString());
		} else {
			pass = true;
		}
		return pass;
	}

	final void submitBindCard() {
		JsonRequestParams params = new JsonRequestParams();
		params.putSessionParams();
		params.put("name", nameEdit.getText().toString());
		// Both tags must be non-null here, so call this only after validateForm has returned true.
		params.put("bankid", bankNameEdit.getTag().toString());
		params.put("cardnum", cardNumEdit.getText().toString().replace(" ", ""));
		params.put("type", cardTypeEdit.getTag().toString());
		params.postRequest("https://203.0.113.1/app/bindbankcard.do", new TjyhkRequestCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// The request code is the bank field's view id, so the bank picker must be started
			// with R.id.etBankName for its result to land here; other codes are ignored.
			case R.id.etBankName:
				Bank bank = (Bank) data.getSerializableExtra(Bank.class.getName());
				bankNameEdit.setText(bank.getName());
				// The text shows the bank name, and the tag holds the id that is later sent as
				// bankid.
				bankNameEdit.setTag(bank.getId());
				break;

			default:
				break;
			}
		}

	}
}
