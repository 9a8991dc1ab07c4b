/*
 * Gives boss-tier mobs a one-time chance to drop a star item chosen by the dimension they die in.
 * The death handler runs at lowest priority. It ignores client-side deaths, entities already
 * flagged as rolled, and anything isBossTier rejects. It then picks the star, flags the entity,
 * and rolls the chance. The piglin king in the Nether and the ender messenger in the End roll at
 * 50% instead of 5%, and deaths in any other dimension give no star.
 */
package com.example.iss_fantasy_addon;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber(modid = "iss_fantasy_addon")
public final class DimensionBossStarDrops {
    /**
     * Persistent-data flag so each entity gets at most one roll, even if a death event fires for
     * it again.
     */
    private static final String ROLLED_TAG = "IssFantasyBossStarDropRolled";
    private static final float DROP_CHANCE = 0.05F;
    private static final float PIGLIN_KING_HELL_STAR_CHANCE = 0.5F;
    private static final float ENDER_MESSENGER_END_STAR_CHANCE = 0.5F;
    /**
     * Any Enemy whose max health is at least this value counts as boss tier.
     */
    private static final float BOSS_HEALTH_THRESHOLD = 100.0F;

    private DimensionBossStarDrops() {
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void dropDimensionStar(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (!(entity.level() instanceof ServerLevel level) || entity.getPersistentData().getBoolean(ROLLED_TAG) || !isBossTier(entity)) {
            return;
        }

        Item starItem = null;
        float chance = DROP_CHANCE;
        if (level.dimension().equals(Level.OVERWORLD)) {
            starItem = FantasySchoolRegistry.OVER_STAR.get();
        } else if (level.dimension().equals(Level.NETHER)) {
            starItem = FantasySchoolRegistry.HELL_STAR.get();
            if (entity instanceof PiglinKingEntity) {
                chance = PIGLIN_KING_HELL_STAR_CHANCE;
            }
        } else if (level.dimension().equals(Level.END)) {
            starItem = FantasySchoolRegistry.END_STAR.get();
            if (entity instanceof EnderMessengerEntity) {
                chance = ENDER_MESSENGER_END_STAR_CHANCE;
            }
        }

        // The flag is set before the roll, and also when no star applies, so any later death event
        // for this entity stops at the guard above.
        entity.getPersistentData().putBoolean(ROLLED_TAG, true);
        // nextFloat returns a value in [0, 1), so a drop needs a roll below the chance: with 0.05
        // a roll of 0.03 drops and 0.05 does not, which is about 1 in 20.
        if (starItem == null || level.getRandom().nextFloat() >= chance) {
            return;
        }

        entity.spawnAtLocation(new ItemStack(starItem));
    }

    private static boolean isBossTier(LivingEntity entity) {
        // The six listed types always qualify. Any other mob qualifies only if it is an Enemy with
        // max health of 100 or more, so 100 passes and 99.5 fails. The last && binds tighter than
        // the || chain.
        return entity instanceof EnderDragon
                || entity instanceof WitherBoss
                || entity instanceof Warden
                || entity instanceof MoonPoisonedSpiderEntity
                || entity instanceof PiglinKingEntity
                || entity instanceof EnderMessengerEntity
                || entity instanceof Enemy && entity.getMaxHealth() >= BOSS_HEALTH_THRESHOLD;
    }
}
