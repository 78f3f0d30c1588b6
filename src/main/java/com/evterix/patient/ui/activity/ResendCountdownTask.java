/*
 * Runs one tick of the code-resend countdown. It decrements countdownSeconds, then stops the
 * countdown once the value drops below 1, or else shows the remaining seconds on captchaButton.
 * For example, 60 becomes 59 and the button reads "重新发送59s".
 */
package com.evterix.patient.ui.activity;

class ResendCountdownTask implements Runnable {
    final RegisterActivity.CaptchaTimerTask countdown;

    ResendCountdownTask(RegisterActivity.CaptchaTimerTask countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        RegisterActivity activity = this.countdown.activity;
        activity.countdownSeconds--;
        if(this.countdown.activity.countdownSeconds.intValue() < 1) {
            this.countdown.activity.stopCountdown();
        } else {
            this.countdown.activity.captchaButton.setText(String.format("重新发送%ss", this.countdown.activity.countdownSeconds.toString()));
        }

    }
}
