/*
 * Mod entry point. The loader passes in the mod event bus, which is handed to the creative tab,
 * network, school and loot-modifier registrations.
 */
package com.example.iss_fantasy_addon;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod("iss_fantasy_addon")
public class IssFantasyAddon {
    public IssFantasyAddon(IEventBus modEventBus) {
        ModCreativeTab.register(modEventBus);
        StarTridentNetwork.register(modEventBus);
        FantasySchoolRegistry.register(modEventBus);
        LootModifierRegistry.register(modEventBus);
    }
}
