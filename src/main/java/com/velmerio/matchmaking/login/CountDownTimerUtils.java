/*
 * Countdown for a verification-code button. Each tick disables the TextView and shows the
 * remaining seconds; finishing restores the label and re-enables it. Callers can check isReady and
 * call markBusy when starting, and onFinish sets ready back to true.
 */
package com.velmerio.matchmaking.login;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.velmerio.matchmaking.R;
import com.dalrivex.utils.StringUtils;

/**
 * @description: 获取验证码书写类
 */
public class CountDownTimerUtils extends CountDownTimer {
    private boolean ready = true;//是否可用


    private TextView textView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    public boolean isReady() {
        return ready;
    }

    public void markBusy(){
        ready = false;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (textView != null) {//设置不可点击
            textView.setEnabled(false);
            // Seconds are floored: 4500 ms shows 4. At 1000 ms or less, the previous text stays
            // until onFinish.
            if (millisUntilFinished > 1000) {
                textView.setText(StringUtils.getString2(R.string.wait_for_get_see_num_with, millisUntilFinished / 1000));
            }
        }
    }

    @Override
    public void onFinish() {
        if (textView != null) {//重新给Button设置文字
            textView.setText(StringUtils.getString2(R.string.get_see_num));
            textView.setEnabled(true);//设置可点击
        }
        ready = true;
    }//计时完毕时触发
}
