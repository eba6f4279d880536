/*
 * Support for Ecologics woods: detects the mod, lists three chopped families, and maps its log and
 * wood block ids to them. Coconut and walnut use the standard four-id pattern, while azalea is
 * written out by hand.
 */
package com.brinovan.treechop.compat;

import java.util.List;
import java.util.Map;

import net.neoforged.fml.ModList;

public final class EcologicsCompat {
    public static final String MOD_ID = "ecologics";
    public static final List<String> CHOPPED_FAMILIES = List.of(
            "ecologics_coconut", "ecologics_walnut", "ecologics_azalea"
    );

    public static boolean isLoaded() {
        ModList list = ModList.get();
        // Reports false when ModList is not yet available, and otherwise scans all loaded mods for
        // this id.
        return list != null && list.getMods().stream().anyMatch(info -> MOD_ID.equals(info.getModId()));
    }

    public static void addTreeFamilies(Map<String, String> target) {
        addWoodFamily(target, "coconut", "ecologics_coconut");
        addWoodFamily(target, "walnut", "ecologics_walnut");

        // Azalea also has flowering variants, giving six ids in one family, with no stripped
        // flowering ids.
        target.put(MOD_ID + ":azalea_log", "ecologics_azalea");
        target.put(MOD_ID + ":azalea_wood", "ecologics_azalea");
        target.put(MOD_ID + ":flowering_azalea_log", "ecologics_azalea");
        target.put(MOD_ID + ":flowering_azalea_wood", "ecologics_azalea");
        target.put(MOD_ID + ":stripped_azalea_log", "ecologics_azalea");
        target.put(MOD_ID + ":stripped_azalea_wood", "ecologics_azalea");
    }

    /**
     * For example, "walnut" maps ecologics:walnut_log, walnut_wood, stripped_walnut_log and
     * stripped_walnut_wood to "ecologics_walnut".
     */
    private static void addWoodFamily(Map<String, String> target, String wood, String family) {
        target.put(MOD_ID + ":" + wood + "_log", family);
        target.put(MOD_ID + ":" + wood + "_wood", family);
        target.put(MOD_ID + ":stripped_" + wood + "_log", family);
        target.put(MOD_ID + ":stripped_" + wood + "_wood", family);
    }

    private EcologicsCompat() {
    }
}
