/*
 * Listens to game-bus events so that every Warden joining a server level has a base max health of
 * 1000, and every Warden death drops exactly one echo shard. On a fresh spawn the Warden is healed
 * to the new maximum. A Warden loaded from disk keeps its saved health unless it was at full
 * health.
 */
package com.example.iss_fantasy_addon;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

@EventBusSubscriber(modid = "iss_fantasy_addon", bus = EventBusSubscriber.Bus.GAME)
public final class WardenChanges {

    /**
     * Resolved when the class initialises. orElseThrow makes initialisation fail if the vanilla
     * echo shard id is absent from the item registry.
     */
    private static final Item ECHO_SHARD = BuiltInRegistries.ITEM.getOptional(ResourceLocation.fromNamespaceAndPath("minecraft", "echo_shard")).orElseThrow();

    private WardenChanges() {
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Warden warden) || event.getLevel().isClientSide()) {
            return;
        }

        AttributeInstance maxHealth = warden.getAttribute(Attributes.MAX_HEALTH);
        if (maxHealth == null) {
            return;
        }
        float previousMaxHealth = warden.getMaxHealth();
        // Measured against the maximum before it is raised, with a 0.01 tolerance for float error.
        // A 500/500 Warden counts as full and becomes 1000/1000.
        boolean wasAtFullHealth = warden.getHealth() >= previousMaxHealth - 0.01F;
        // Setting the base value is repeated on every join, which is harmless because the value is
        // fixed.
        maxHealth.setBaseValue(1000.0D);
        // Wardens loaded from disk keep their saved damage unless they were at full health
        if (!event.loadedFromDisk() || wasAtFullHealth) {
            warden.setHealth(1000.0F);
        }
    }

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof Warden warden) || warden.level().isClientSide()) {
            return;
        }

        // Removes every echo shard stack already in the drop list, whatever its count. The next
        // step then adds one shard at the Warden's position, so the final drop is always exactly
        // one.
        event.getDrops().removeIf(drop -> drop.getItem().is(ECHO_SHARD));
        event.getDrops().add(new ItemEntity(
                warden.level(),
                warden.getX(),
                warden.getY(),
                warden.getZ(),
                new ItemStack(ECHO_SHARD, 1)));
    }
}
