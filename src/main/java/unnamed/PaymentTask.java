/*
 * Defers one of two Payment operations until the task runs: opcode 0 selects runTask0 and any
 * other value selects runTask1. The payment and the activity captured at construction are passed
 * to whichever operation runs.
 */
package unnamed;

import android.app.Activity;

import com.valraria.android.tv.lvdou.Payment;

public final class PaymentTask implements Runnable {
    public final int opcode;
    public final Activity activity;
    public final Payment payment;

    public PaymentTask(Payment payment, Activity activity, int i) {
        this.opcode = i;
        this.payment = payment;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                Payment.runTask0(this.payment, this.activity);
                return;
            default:
                Payment.runTask1(this.payment, this.activity);
                return;
        }
    }
}
