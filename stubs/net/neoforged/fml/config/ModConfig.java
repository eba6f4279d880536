// Stand-in for NeoForge's ModConfig: the config types this loader offers.
package net.neoforged.fml.config;

public final class ModConfig {
    public enum Type {
        SERVER
    }

    private ModConfig() {
    }
}
