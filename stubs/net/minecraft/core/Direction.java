// Stand-in for Minecraft's Direction: only its Axis is used.
package net.minecraft.core;

public final class Direction {
    public enum Axis {
        X, Y, Z;

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    private Direction() {
    }
}
