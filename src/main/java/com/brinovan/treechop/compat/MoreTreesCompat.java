/*
 * Support for More Trees woods: detects the mod, lists three chopped families, and maps the log,
 * wood and stripped variants of each wood to its family.
 */
package com.brinovan.treechop.compat;

import java.util.List;
import java.util.Map;

import net.neoforged.fml.ModList;

public final class MoreTreesCompat {
    public static final String MOD_ID = "moretrees";
    /**
     * "moretrees_maple" stays separate from "bop_maple", so both mods can each have their own
     * chopped maple block.
     */
    public static final List<String> CHOPPED_FAMILIES = List.of(
            "moretrees_chestnut", "moretrees_beech", "moretrees_maple"
    );

    public static boolean isLoaded() {
        ModList list = ModList.get();
        return list != null && list.getMods().stream().anyMatch(info -> MOD_ID.equals(info.getModId()));
    }

    public static void addTreeFamilies(Map<String, String> target) {
        addWoodFamily(target, "chestnut", "moretrees_chestnut");
        addWoodFamily(target, "beech", "moretrees_beech");
        addWoodFamily(target, "maple", "moretrees_maple");
    }

    /**
     * Four ids per wood, so the three woods add twelve entries to target.
     */
    private static void addWoodFamily(Map<String, String> target, String wood, String family) {
        target.put(MOD_ID + ":" + wood + "_log", family);
        target.put(MOD_ID + ":" + wood + "_wood", family);
        target.put(MOD_ID + ":stripped_" + wood + "_log", family);
        target.put(MOD_ID + ":stripped_" + wood + "_wood", family);
    }

    private MoreTreesCompat() {
    }
}
