/*
 * Button that runs a countdown after a validated click: the internal click handler asks the
 * SMSOnClickListener to validate, then disables itself, posts mTimer and calls onClick. mTimer
 * reposts itself each second and shows delayText until the count reaches zero, when the idle text
 * returns. Detaching stops the timer and re-enables the button, and attaching shows showText
 * again.
 */
package com.elriren.exing.tools;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

public class SMSButton extends AppCompatButton {

    private int delayTime = 60;
    private String showText = "获取验证码";
    private static final String FORMATETAG = "%d";
    private String delayText = FORMATETAG + "秒";


    private SMSOnClickListener clickListener;
    private boolean mAttached;
    private boolean isDelayed = false;// 是否正在倒计时..
    private int currentDelayTime = 0;

    public SMSButton(Context context) {
        super(context);
        initView();
    }

    public SMSButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SMSButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Decrements before it displays: with delayTime 60, the first run, posted at once on click,
     * shows 59, and the button is restored when the count reaches 0 about 59 seconds later; a
     * delayTime of 1 or less restores it on the first run.
     */
    private Runnable mTimer = new Runnable() {
        public void run() {
            currentDelayTime--;
            if (currentDelayTime <= 0) {
                isDelayed = false;
                setClickable(true);
                setText(showText);
            } else {
                getHandler().postDelayed(mTimer, 1000);
                setDelayTimeText(currentDelayTime);
            }
        }
    };

    /**
     * 显示倒计时
     *
     * @param time
     */
    private void setDelayTimeText(int time) {
        String string = String.format(delayText, time);
        setText(string);
    }

    /**
     * The passed listener is ignored; whatever the caller gives, this installs the internal
     * handler that gates the countdown on isDelayed and validate.
     */
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (!isDelayed && null != clickListener
                        && clickListener.validate()) {
                    setClickable(false);
                    isDelayed = true;
                    // delayTime is copied at click time, so setDelayTime only affects the next
                    // countdown.
                    currentDelayTime = delayTime;
                    getHandler().post(mTimer);
                    clickListener.onClick();// schedule for SMS init.
                }
            }
        });
    }

    private void initView() {
        // Uses the XML text, trimmed, as the idle label when it is non-empty; otherwise the
        // default label stays.
        String showText = getText().toString().trim();
        if (null != showText && !"".equals(showText))
            this.showText = showText;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mAttached) {
            mAttached = true;
            setText(showText);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAttached) {
            mAttached = false;
            isDelayed = false;
            setClickable(true);
            // Removing mTimer stops the countdown; the label stays on the last count until the
            // next attach restores showText.
            getHandler().removeCallbacks(mTimer);
        }
    }

    public int getDelayTime() {
        return delayTime;
    }

    /**
     * 设置验证码的延时时间
     *
     * @param delayTime
     */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * 获取验证码的按钮显示文字
     *
     * @return
     */
    public String getShowText() {
        return showText;
    }

    /**
     * 设置验证码的按钮显示文字
     *
     * @param showText
     */
    public void setShowText(String showText) {
        this.showText = showText;
    }

    public String getDelayText() {
        return delayText;
    }

    /**
     * 设置延时状态下开头文本与结尾文本
     *
     * @param startDelayText
     * @param endDelayText
     */
    public void setDelayText(String startDelayText, String endDelayText) {
        // Wraps the %d placeholder: for example, start "剩余" and end "秒" give "剩余%d秒", which is
        // shown as "剩余59秒".
        this.delayText = startDelayText + FORMATETAG + endDelayText;
    }

    public SMSOnClickListener getSMSOnClickListener() {
        return this.clickListener;
    }

    public void setSMSOnClickListener(SMSOnClickListener clickListener) {
        // Installs the internal countdown click handler
        setOnClickListener(null);
        this.clickListener = clickListener;
    }

    public interface SMSOnClickListener {
        /**
         * 准确性条件验证
         *
         * @return 如果手机号码有效，返回true，否则返回false
         */
        boolean validate();

        /**
         * 验证码获取
         */
        void onClick();
    }
}
