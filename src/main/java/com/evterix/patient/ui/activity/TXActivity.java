/*
 * Withdrawal form. It takes the account balance from the BALANCE extra, an amount, and a bank card
 * chosen from a single-choice dialog, then posts the amount and the card id. Cards come from
 * UserSession when they are cached; otherwise a request fetches them. buildBankLabels turns the
 * list into labels and builds the picker dialog. validateInput checks the amount against the
 * balance and requires a chosen card tag before submitWithdraw may run.
 */
package com.evterix.patient.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.net.BankCard;

import java.util.List;

public class TXActivity extends BaseActivity {

	@ViewInject(id = R.id.etFee)
	EditText feeEdit;
	@ViewInject(id = R.id.etBankCard)
	EditText bankCardEdit;
	@ViewInject(id = R.id.bCommit)
	private View commitButton;

	private Double balance;

	Dialog bankCardDialog;
	List<BankCard> bankCards;
	String bankCardLabels[];

	@Override
	protected void initContent(Bundle bundle) {
		readBalance();
		loadBankCards();
		setupListeners();
		bindCommit();
	}

	private void readBalance() {
		balance = (Double) getSerializableExtra("BALANCE");
		// finish() only schedules closing, and the rest of initContent still runs after it.
		if (balance == null) {
			showToast("数据异常");
			finish();
		}
	}

	private void bindCommit() {
		commitButton.setOnClickListener(new TxSubmitClickListener(this));
	}

	final boolean validateInput() {
		boolean pass = false;

		if (feeEdit.getText() == null || "".equals(feeEdit.getText().toString())) {
			showToast(getString(R.string.wrong_num));

		} else {
			double fee;
			// Text such as "12a" or "." makes Double.valueOf throw; the catch shows the
			// wrong-number toast and returns false.
			try {
				fee = Double.valueOf(feeEdit.getText().toString());
			} catch (Exception e) {
				showToast(getString(R.string.wrong_num));
				return pass;
			}
			// "0" and "0.00" both parse to zero and are rejected.
			if (fee == 0) {
				showToast(getString(R.string.wrong_num));

			} else if (balance < fee) {
				showToast("提现金额不能大于账户余额");

			} else if (bankCardEdit.getTag() == null) {
				showToast(bankCardEdit.getHint().toString());

			} else {
				pass = true;
			}
		}
		return pass;
	}

	private void setupListeners() {
		bankCardEdit.setOnClickListener(new TxDialogOpenListener(this));

		feeEdit.addTextChangedListener(new AmountInputWatcher(this));
	}

	private void loadBankCards() {
		// Uses the cached card list when there is one; a null list means it has not been loaded
		// yet.
		bankCards = UserSession.getBankCards();
		if (bankCards == null) {
			fetchBankCards();
		} else {
			buildBankLabels();
		}
	}

	final void buildBankLabels() {
		bankCardLabels = new String[bankCards.size()];
		for (int i = 0; i < bankCardLabels.length; i++) {
			BankCard bankCard = bankCards.get(i);
			// Each label is the bank name with the last four digits in parentheses, so a card
			// number ending in 6789 gives "name(6789)"; every card number needs at least four
			// characters.
			bankCardLabels[i] = bankCard.getBankname() + "(" + bankCard.getCardnum().substring(bankCard.getCardnum().length() - 4) + ")";
		}
		showBankCardDialog();
	}

	private void showBankCardDialog() {
		// Only builds the dialog; nothing here shows it. The chosen index goes to
		// BankCardPickListener.
		bankCardDialog = new AlertDialog.Builder(this).setSingleChoiceItems(bankCardLabels, -1, new BankCardPickListener(this)).create();
	}

	private void fetchBankCards() {
		JsonRequestParams params = new JsonRequestParams();
		params.putSessionParams();
		params.postRequest("https://203.0.113.1/app/mybanklist.do", new BankCardListCallback(this));
	}

	final void submitWithdraw() {
		JsonRequestParams params = new JsonRequestParams();
		params.putSessionParams();
		params.put("fee", feeEdit.getText().toString());
		// The tag must be non-null, which validateInput ensures; the amount is sent as the raw
		// typed text.
		params.put("bankcardid", bankCardEdit.getTag().toString());
		params.postRequest("https://203.0.113.1/app/withdraw.do", new TxWithdrawCallback(this));
	}

}
