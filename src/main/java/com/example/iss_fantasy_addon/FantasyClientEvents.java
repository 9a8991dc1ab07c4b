/*
 * A client-only mod-bus subscriber that wires up rendering. During client setup it queues Better
 * Combat integration onto the main thread, only when that mod is loaded. During renderer
 * registration it pairs each custom entity type with a renderer constructor.
 */
package com.example.iss_fantasy_addon;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "iss_fantasy_addon", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class FantasyClientEvents {
    private FantasyClientEvents() {
    }

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // The check keeps the registration from running at all when Better Combat is absent.
        // enqueueWork defers it out of the parallel setup phase.
        if (ModList.get().isLoaded("bettercombat")) {
            event.enqueueWork(StarTridentBetterCombatClient::register);
        }
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each entity type needs a renderer registered here before the client can draw it. Adding
        // a new entity type without an entry leaves it without one.
        event.registerEntityRenderer(FantasySchoolRegistry.GIANT_SWORD.get(), JudgmentSwordRenderer::new);
        event.registerEntityRenderer(FantasySchoolRegistry.MOON_SLASH_PROJECTILE.get(), MoonSlashRenderer::new);
        event.registerEntityRenderer(FantasySchoolRegistry.MOON_LASER_VISUAL.get(), MoonLaserRenderer::new);
        event.registerEntityRenderer(FantasySchoolRegistry.JUDGMENT_IMPACT.get(), JudgmentImpactRenderer::new);
        event.registerEntityRenderer(FantasySchoolRegistry.MOONLIGHT_MESSENGER.get(), MoonlightMessengerRenderer::new);
        // This controller entity has no visible model and uses the shared InvisibleEntityRenderer.
        event.registerEntityRenderer(FantasySchoolRegistry.MOON_PUNISHMENT_CONTROLLER.get(), InvisibleEntityRenderer::new);
        event.registerEntityRenderer(FantasySchoolRegistry.MOON_SHARD_PROJECTILE.get(), MoonShardRenderer::new);
        event.registerEntityRenderer(FantasySchoolRegistry.MOONLIGHT_ARROW.get(), MoonlightArrowRenderer::new);
        event.registerEntityRenderer(FantasySchoolRegistry.MOON_POISONED_SPIDER.get(), MoonPoisonedSpiderRenderer::new);
        event.registerEntityRenderer(FantasySchoolRegistry.PIGLIN_KING.get(), PiglinKingRenderer::new);
        // The ender messenger uses the Enderman-based renderer with a custom texture and stretched
        // scale.
        event.registerEntityRenderer(FantasySchoolRegistry.ENDER_MESSENGER.get(), EnderMessengerRenderer::new);
        event.registerEntityRenderer(FantasySchoolRegistry.SERAPHIM.get(), SeraphimRenderer::new);
        event.registerEntityRenderer(FantasySchoolRegistry.MOON_SWORDSMAN.get(), MoonSwordsmanRenderer::new);
        event.registerEntityRenderer(FantasySchoolRegistry.MOON_FALL.get(), MoonFallRenderer::new);
        // The star vortex entity also uses the shared InvisibleEntityRenderer, while its
        // projectile has its own renderer below.
        event.registerEntityRenderer(FantasySchoolRegistry.STAR_VORTEX_ENTITY.get(), InvisibleEntityRenderer::new);
        event.registerEntityRenderer(FantasySchoolRegistry.STAR_TRIDENT_PROJECTILE.get(), StarTridentRenderer::new);
        event.registerEntityRenderer(FantasySchoolRegistry.STAR_VORTEX_PROJECTILE.get(), StarVortexProjectileRenderer::new);
    }
}
