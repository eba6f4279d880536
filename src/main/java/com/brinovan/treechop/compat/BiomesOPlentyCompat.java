/*
 * Support for Biomes O' Plenty woods: detects whether that mod is loaded, lists the chopped
 * families to create, and maps each of its log and wood block ids to one of those families. The
 * family strings in CHOPPED_FAMILIES match the values written by addTreeFamilies one to one.
 */
package com.brinovan.treechop.compat;

import java.util.List;
import java.util.Map;

import net.neoforged.fml.ModList;

public final class BiomesOPlentyCompat {
    public static final String MOD_ID = "biomesoplenty";
    public static final List<String> CHOPPED_FAMILIES = List.of(
            "bop_origin_oak", "bop_fir", "bop_pine", "bop_maple", "bop_redwood", "bop_mahogany",
            "bop_jacaranda", "bop_palm", "bop_willow", "bop_dead", "bop_magic", "bop_umbran",
            "bop_hellbark", "bop_empyreal"
    );

    public static boolean isLoaded() {
        // ModList.get() can be null early in loading, and this check then reports the mod as
        // absent instead of throwing.
        ModList list = ModList.get();
        return list != null && list.getMods().stream().anyMatch(info -> MOD_ID.equals(info.getModId()));
    }

    /**
     * Keys are "namespace:path" block ids and values are family names; existing keys in target are
     * overwritten.
     */
    public static void addTreeFamilies(Map<String, String> target) {
        addWoodFamily(target, "origin_oak", "bop_origin_oak");
        addWoodFamily(target, "fir", "bop_fir");
        addWoodFamily(target, "pine", "bop_pine");
        addWoodFamily(target, "maple", "bop_maple");
        addWoodFamily(target, "redwood", "bop_redwood");
        addWoodFamily(target, "mahogany", "bop_mahogany");
        addWoodFamily(target, "jacaranda", "bop_jacaranda");
        addWoodFamily(target, "palm", "bop_palm");
        addWoodFamily(target, "willow", "bop_willow");
        addWoodFamily(target, "dead", "bop_dead");
        addWoodFamily(target, "magic", "bop_magic");
        addWoodFamily(target, "umbran", "bop_umbran");
        addWoodFamily(target, "hellbark", "bop_hellbark");
        addWoodFamily(target, "empyreal", "bop_empyreal");
    }

    /**
     * Adds four ids per wood. For example, "fir" maps biomesoplenty:fir_log, fir_wood,
     * stripped_fir_log and stripped_fir_wood to "bop_fir".
     */
    private static void addWoodFamily(Map<String, String> target, String wood, String family) {
        target.put(MOD_ID + ":" + wood + "_log", family);
        target.put(MOD_ID + ":" + wood + "_wood", family);
        target.put(MOD_ID + ":stripped_" + wood + "_log", family);
        target.put(MOD_ID + ":stripped_" + wood + "_wood", family);
    }

    private BiomesOPlentyCompat() {
    }
}
