/*
 * Runnable that passes a stored target, one int and two longs to one of two static calls chosen by
 * an integer type.
 */
package app.dispatch;

import com.yandex.mobile.ads.impl.ac_2;

public final class TwoLongEventTask implements Runnable {
    public final Object target;
    public final int intValue;
    public final long positionA, positionB;
    public final int type;

    public TwoLongEventTask(Object target, int intValue, long positionA, long positionB, int type) {
        this.type = type;
        this.target = target;
        this.intValue = intValue;
        this.positionA = positionA;
        this.positionB = positionB;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                com.applovin.exoplayer2.b.g_2.a_2.i((com.applovin.exoplayer2.b.g_2.a_2) target, intValue, positionA, positionB);
                break;
            // Any type other than 0 takes this path.
            default:
                ac_2.a_2.d((ac_2.a_2)target, intValue, positionA, positionB);
        }
    }
}
