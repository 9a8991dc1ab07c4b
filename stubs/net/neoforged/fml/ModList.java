// Stand-in for NeoForge's net.neoforged.fml.ModList: the mods the launcher loaded (this mod and its stand-ins).
package net.neoforged.fml;

import java.util.List;

public final class ModList {
    private static final ModList INSTANCE = new ModList(List.of("minecraft", "neoforge", "irons_spellbooks", "geckolib",
            "fantasy_armor", "jei", "jeresources", "bettercombat", "iss_fantasy_addon"));
    private final List<String> modIds;

    private ModList(List<String> modIds) {
        this.modIds = modIds;
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }

    public List<String> getModIds() {
        return modIds;
    }
}
