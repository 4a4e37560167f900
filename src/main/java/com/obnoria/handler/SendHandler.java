/*
 * Queues outgoing packets and sends them in arrival order, one at a time, from a single background
 * thread through the ISender given at construction. put logs each packet's hex form and adds it to
 * an unbounded queue. startHandler starts the worker, which blocks on the queue and calls
 * sendOnePacket. stopHandler waits for the queue to empty, then ends the worker; packets put
 * afterwards stay queued until startHandler runs again.
 */
package com.obnoria.handler;

import android.util.Log;

import com.obnoria.lmkj_808x.protocol.L808xPackage;
import com.obnoria.servicemanager.DatabaseManager;
import com.obnoria.tool.Tools;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class SendHandler {
    /**
     * Volatile because the worker thread reads it on each pass while startHandler and stopHandler
     * change it under the lock.
     */
    private volatile boolean startFlag = false;
    private BlockingQueue<L808xPackage> downdataQueue = new LinkedBlockingQueue<L808xPackage>();
    private ISender sender;
    private Thread worker;

    public SendHandler(ISender sender) {
        super();
        this.sender = sender;
    }

    public void put(L808xPackage lp) {
        try {
            String s = Tools.ToHexFormatString(lp.WriteToBytes());
            if (DatabaseManager.getInstance() != null) {
                DatabaseManager.getInstance().saveLogData(s);
            }
            downdataQueue.put(lp);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // offer still enqueues the packet, and the interrupt flag is restored for the caller.
            downdataQueue.offer(lp);
            Thread.currentThread().interrupt();
        }


    }

    public void startHandler() {
        synchronized (this) {
            if (!startFlag) {
                startFlag = true;
                worker = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        while (startFlag) {
                            try {
                                L808xPackage lp = downdataQueue.take();
                                // The packet has already left the queue, so a false result from
                                // the sender is not retried.
                                sender.sendOnePacket(lp);
                                Log.e(" startHandler sendOnePacket", Tools.ToHexFormatString(lp.WriteToBytes()));
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }
                        }

                    }
                });
                worker.start();
            }
        }
    }

    public void stopHandler() {
        synchronized (this) {
            if (startFlag) {
                try {
                    // wait until the queue has been drained before stopping
                    while (!downdataQueue.isEmpty()) {
                        Thread.sleep(100);
                    }
                    // An empty queue only means the last packet was taken; the extra 200 ms gives
                    // the worker time to send it before the interrupt.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                startFlag = false;
                // The worker is normally blocked in take, so the interrupt throws
                // InterruptedException there and breaks its loop.
                worker.interrupt();
            }
        }
    }
}
