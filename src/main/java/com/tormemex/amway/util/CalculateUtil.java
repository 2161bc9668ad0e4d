/*
 * Turns a total volume into an income figure by finding the volume bracket it falls in and
 * multiplying the whole volume by that bracket's rate, so income jumps at each bracket edge.
 */
package com.tormemex.amway.util;

public class CalculateUtil {

    private static final double SCALE_2500 = 0.09;
    private static final double SCALE_7500 = 0.12;
    private static final double SCALE_15000 = 0.15;
    private static final double SCALE_35000 = 0.18;
    private static final double SCALE_50000 = 0.21;
    private static final double SCALE_87500 = 0.24;
    private static final double SCALE_125000 = 0.27;

    /**
     * 7499 gives 0.09 × 7499 = 674.91, but 7500 gives 0.12 × 7500 = 900, because the bracket rate
     * applies to the full volume.
     */
    public static double calculateIncome(double totalVolume) {
        if (totalVolume >= 2500 && totalVolume < 7500) {
            return SCALE_2500 * totalVolume;
        }
        else if (totalVolume >= 7500 && totalVolume < 15000) {
            return SCALE_7500 * totalVolume;
        }
        else if (totalVolume >= 15000 && totalVolume < 35000) {
            return SCALE_15000 * totalVolume;
        }
        else if (totalVolume >= 35000 && totalVolume < 50000) {
            return SCALE_35000 * totalVolume;
        }
        else if (totalVolume >= 50000 && totalVolume < 87500) {
            return SCALE_50000 * totalVolume;
        }
        else if (totalVolume >= 87500 && totalVolume < 125000) {
            return SCALE_87500 * totalVolume;
        }
        else if (totalVolume >= 125000) {
            return SCALE_125000 * totalVolume;
        }

        // Volumes below 2500, negatives and NaN match no bracket and give 0.
        return 0;
    }
}
