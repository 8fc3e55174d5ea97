/*
 * Keeps the latest probabilities sent by the server on the client, for the HUD to read every
 * frame. The volatile field is replaced as a whole, so a reader always sees one complete snapshot.
 * It stays null until the first payload arrives.
 */
package com.calrevio.probabilisticinjury;

final class ClientProbabilityState {
    private static volatile Snapshot snapshot;

    private ClientProbabilityState() {
    }

    static void set(ProbabilitySyncPayload value) {
        long now = System.nanoTime();
        // When there is no animation the start time is Long.MIN_VALUE. The subtraction in the HUD
        // then wraps or grows huge, so the animation age falls outside 0 to 1 and nothing plays.
        snapshot = new Snapshot(
                new double[]{value.noDamage(), value.normal(), value.doubled(), value.death()},
                value.resetTicksRemaining(),
                value.resetTicksTotal(),
                now,
                value.animate() ? now : Long.MIN_VALUE,
                value.triggeredIndex()
        );
    }

    static Snapshot get() {
        return snapshot;
    }

    record Snapshot(double[] probabilities, long resetTicksRemaining, long resetTicksTotal,
                    long receivedNanos, long animationStartedNanos, int triggeredIndex) {
        /**
         * Returns -1 when no countdown is running. Otherwise it converts ticks at 20 per second
         * and subtracts the wall time since receipt, stopping at 0. For example, 800 ticks
         * received 5 s ago gives 40 - 5 = 35.
         */
        double remainingSeconds(long now) {
            if (resetTicksRemaining < 0) {
                return -1.0D;
            }
            return Math.max(0.0D, resetTicksRemaining / 20.0D - (now - receivedNanos) / 1.0E9D);
        }
    }
}
