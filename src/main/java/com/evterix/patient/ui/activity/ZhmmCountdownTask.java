package com.evterix.patient.ui.activity;

/**
 * One tick of the password-reset screen's SMS countdown, run repeatedly while the resend button is
 * locked.
 */
class ZhmmCountdownTask implements Runnable {
	final ZHMMActivity.CountdownTask owner;

	ZhmmCountdownTask(ZHMMActivity.CountdownTask owner) {
		this.owner=owner;
	}

	@Override
	public void run() {
		owner.activity.countdown--;
		// Example: 1 drops to 0 and stops the countdown, while 5 drops to 4 and relabels the
		// button.
		if (owner.activity.countdown < 1) {
			owner.activity.stopCountdown();
		} else {
			owner.activity.captchaButton.setText(String.format(
					"重新发送%ss", owner.activity.countdown.toString()));
		}
	}
}
