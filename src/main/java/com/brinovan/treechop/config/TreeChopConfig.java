/*
 * Holds the server config value for what share of a detected tree must be chopped before it falls,
 * and turns a log count into the number of chops needed. The spec is built once in the static
 * block. Readers fall back to 1.0 until the spec is loaded, and the setter clamps the value,
 * stores it and saves it.
 */
package com.brinovan.treechop.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class TreeChopConfig {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.DoubleValue TREE_CUT_PERCENTAGE;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        TREE_CUT_PERCENTAGE = builder
                .comment(
                        "Percentage of the detected tree that must be chopped before the whole tree falls.",
                        "1.0 = all logs, 0.5 = half, 0.25 = one quarter.",
                        "The result is rounded up and always requires at least one completed chop.")
                .translation("config.brinovan_tree_chop.tree_cut_percentage")
                .defineInRange("treeCutPercentage", 1.0, 0.1, 1.0);
        SPEC = builder.build();
    }

    public static double treeCutPercentage() {
        // Until the spec is loaded, the default of 1.0 is used instead of the stored value.
        return SPEC.isLoaded() ? TREE_CUT_PERCENTAGE.get() : 1.0;
    }

    public static int requiredWork(int totalLogs) {
        // A zero or negative log count needs no work, and any positive count needs at least 1. For
        // example, 7 logs at 0.5 gives ceil(3.5) = 4, and 2 logs at 0.25 gives ceil(0.5) = 1.
        if (totalLogs <= 0) {
            return 0;
        }
        // Small epsilon keeps floating-point noise from rounding an exact product up
        return Math.max(1, (int) Math.ceil(totalLogs * treeCutPercentage() - 1.0e-9));
    }

    public static void setTreeCutPercentage(double value) {
        // Applies the same 0.1 to 1.0 range the spec defines, so callers may pass any double.
        double clamped = Math.max(0.1, Math.min(1.0, value));
        TREE_CUT_PERCENTAGE.set(clamped);
        TREE_CUT_PERCENTAGE.save();
    }

    private TreeChopConfig() {
    }
}
