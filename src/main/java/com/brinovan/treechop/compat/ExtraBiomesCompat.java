/*
 * Support for Extra Biomes woods: detects the mod, lists four chopped families, and maps the log,
 * wood and stripped variants of each wood to its family.
 */
package com.brinovan.treechop.compat;

import java.util.List;
import java.util.Map;

import net.neoforged.fml.ModList;

public final class ExtraBiomesCompat {
    public static final String MOD_ID = "extrabiomes";
    /**
     * Prefixed names keep "extrabiomes_palm" apart from "bop_palm" in the block map.
     */
    public static final List<String> CHOPPED_FAMILIES = List.of(
            "extrabiomes_palm", "extrabiomes_mystic", "extrabiomes_sky", "extrabiomes_gilded_sky"
    );

    public static boolean isLoaded() {
        ModList list = ModList.get();
        return list != null && list.getMods().stream().anyMatch(info -> MOD_ID.equals(info.getModId()));
    }

    public static void addTreeFamilies(Map<String, String> target) {
        addWoodFamily(target, "palm", "extrabiomes_palm");
        addWoodFamily(target, "mystic", "extrabiomes_mystic");
        addWoodFamily(target, "sky", "extrabiomes_sky");
        addWoodFamily(target, "gilded_sky", "extrabiomes_gilded_sky");
    }

    /**
     * For example, "gilded_sky" yields extrabiomes:gilded_sky_log, gilded_sky_wood,
     * stripped_gilded_sky_log and stripped_gilded_sky_wood.
     */
    private static void addWoodFamily(Map<String, String> target, String wood, String family) {
        target.put(MOD_ID + ":" + wood + "_log", family);
        target.put(MOD_ID + ":" + wood + "_wood", family);
        target.put(MOD_ID + ":stripped_" + wood + "_log", family);
        target.put(MOD_ID + ":stripped_" + wood + "_wood", family);
    }

    private ExtraBiomesCompat() {
    }
}
