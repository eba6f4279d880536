// Stand-in for NeoForge's ModList: the ids of the loaded mods, set by the loader.
package net.neoforged.fml;

import java.util.List;

public final class ModList {
    private static ModList instance;
    private final List<ModInfo> mods;

    private ModList(List<String> ids) {
        mods = ids.stream().map(ModInfo::new).toList();
    }

    /** Null until the loader has made the list. */
    public static ModList get() {
        return instance;
    }

    public static void set(List<String> ids) {
        instance = new ModList(ids);
    }

    public List<ModInfo> getMods() {
        return mods;
    }

    public record ModInfo(String getModId) {
    }
}
