/*
 * Runs a subclass's doWork on a background-priority thread, passing it the context, object and
 * handler given at construction; stop interrupts and drops the thread so that start can launch a
 * new one.
 */
package com.elriren.exing.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Process;

public abstract class CancelableThread implements Runnable {
    private Thread mThread;
    private volatile boolean mStopped;
    private Context mContext;
    private Object mObject;
    private Handler mHandler;

    public CancelableThread(Context context, Object obj, Handler handler) {
        mObject = obj;
        mContext = context;
        mHandler = handler;
    }

    public CancelableThread(Context context, Handler handler) {
        this(context, null, handler);
    }

    public CancelableThread(Context context, Object obj) {
        this(context, obj, null);
    }

    /**
     * Does nothing while a thread is held; only stop clears mThread, so once the work ends on its
     * own a later start does nothing.
     */
    public void start() {
        if (mThread == null) {
            mStopped = false;
            mThread = new Thread(this, "CancelableThread");
            mThread.start();
        }
    }

    public void stop() {
        if (mThread != null) {
            mStopped = true;
            mThread.interrupt();
            mThread = null;
        }
    }

    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // doWork runs once per start: mStopped is set right after it, and an interrupt during the
        // sleep only leads back to this check, which then exits.
        while (!mStopped) {
            try {
                doWork(mContext, mObject, mHandler);
                mStopped = true;
                Thread.sleep(10);
            } catch (java.lang.InterruptedException ex) {
                // Wait for stop, do nothing.
            }
        }
    }

    abstract protected void doWork(Context ctx, Object obj, Handler handler);
}
