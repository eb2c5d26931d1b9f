/*
 * Runs the blocking payV2 call on a new thread and posts the outcome to a Handler on the main
 * looper, which calls the one registered listener. Register the listener before calling execute,
 * because a message that arrives while none is set is dropped.
 */
package com.elriren.exing.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.elriren.exing.alipay.modal.OrderInfo;
import com.elriren.exing.tools.Constant;

import java.util.Map;

/**
 * 支付宝支付：在子线程调用 PayTask，结果回到主线程交给 OnPayFinishedListener。
 * 订单串为 OrderInfo 按属性名（out_trade_no、total_fee ...）转成的 JSON。
 */
public class Pgalipay {

    public interface OnPayFinishedListener {
        void onSuccess(PayResult payResult);

        void onError(Object obj);
    }

    private static Pgalipay instance;
    private OnPayFinishedListener mOnPayFinishedListener;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (mOnPayFinishedListener == null) {
                return;
            }
            switch (msg.what) {
                case Constant.SUCCESS:
                    mOnPayFinishedListener.onSuccess((PayResult) msg.obj);
                    break;
                default:
                    // Any what other than SUCCESS, including ERROR, goes to onError with the
                    // message object, which on the error path is the caught exception.
                    mOnPayFinishedListener.onError(msg.obj);
                    break;
            }
        }
    };

    /**
     * Lazily creates the single shared instance, so every caller shares the same listener slot.
     */
    public static synchronized Pgalipay getInstance(Context context) {
        if (instance == null) {
            instance = new Pgalipay();
        }
        return instance;
    }

    public void setmOnPayFinishedListener(OnPayFinishedListener listener) {
        mOnPayFinishedListener = listener;
    }

    /**
     * @param payType 支付方式，目前只有 "alipay"
     */
    public void execute(final Activity activity, String payType, final OrderInfo order) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                try {
                    String orderString = JSON.toJSONString(order);
                    // The second argument asks the SDK to show its own loading indicator. The call
                    // blocks, which is why it runs on a worker thread.
                    Map<String, String> result = new PayTask(activity).payV2(orderString, true);
                    // SUCCESS only means payV2 returned. Whether the payment went through is in
                    // getResultStatus, so onSuccess alone does not mean paid.
                    msg.what = Constant.SUCCESS;
                    msg.obj = new PayResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = Constant.ERROR;
                    msg.obj = e;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }
}
