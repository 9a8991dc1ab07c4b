/*
 * Boss form of the ice spider with a server-side boss bar, a timed spell routine and its own
 * damage handling. Each server tick refreshes the bar. While a live target is within 32 blocks,
 * the tick also counts down a cooldown and casts moon shards or moon punishment in turn. A
 * listener at the lowest event priority reshapes incoming damage: a barrier absorbs some hits and
 * a cap limits the rest, and the barrier counters are saved with the entity. A second listener
 * turns one in a hundred ice spider deaths into a spawn of this boss.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.entity.mobs.ice_spider.IceSpiderEntity;
import io.redspace.ironsspellbooks.registries.EntityRegistry;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public final class MoonPoisonedSpiderEntity extends IceSpiderEntity {
    public static final float CONFIGURED_ARMOR = 150.0F;

    private final ServerBossEvent bossEvent;

    private int moonSpellCooldown = 60;
    private int moonSpellCycle;
    private int hitsBeforeBarrier;
    private int barriersUsed;

    public MoonPoisonedSpiderEntity(EntityType<? extends PathfinderMob> type, Level level) {
        // The raw cast lets the parent constructor accept the wider PathfinderMob entity type.
        super((EntityType) type, level);
        this.bossEvent = new ServerBossEvent(
                this.getDisplayName(),
                BossEvent.BossBarColor.PURPLE,
                BossEvent.BossBarOverlay.PROGRESS
        );
        // Players are added to and removed from the bar in startSeenByPlayer and stopSeenByPlayer.
        this.bossEvent.setCreateWorldFog(true);
    }

    public static AttributeSupplier.Builder createBossAttributes() {
        return prepareAttributes()
                .add(Attributes.MAX_HEALTH, 1024.0D)
                .add(Attributes.ATTACK_DAMAGE, 20.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.45D)
                .add(Attributes.ARMOR, 30.0D)
                .add(AttributeRegistry.SPELL_RESIST, 1.99D)
                .add(FantasySchoolRegistry.MOON_MAGIC_RESIST, 1.99D);
    }

    @Override
    public double getAttributeValue(Holder<Attribute> attribute) {
        // Both resistances read as 1.99 here whatever modifiers are attached, so effects that
        // change them do not alter this lookup.
        if (attribute.is(AttributeRegistry.SPELL_RESIST)
                || attribute.is(FantasySchoolRegistry.MOON_MAGIC_RESIST)) {
            return 1.99D;
        }

        return super.getAttributeValue(attribute);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) {
            return;
        }

        // The value is clamped at zero, so the bar never gets a negative fraction.
        bossEvent.setProgress(Math.max(0.0F, getHealth() / getMaxHealth()));
        bossEvent.setName(getDisplayName());

        LivingEntity target = getTarget();
        if (target == null || !target.isAlive() || distanceTo(target) > 32.0F) {
            // Losing the target raises the cooldown to at least 20 ticks, so a target found again
            // waits one second or more. A larger remaining cooldown is left as it is.
            if (moonSpellCooldown < 20) {
                moonSpellCooldown = 20;
            }
            return;
        }

        // The cooldown starts at 60, so the first cast comes three seconds after a target is in
        // range. The cooldown and moonSpellCycle are not saved, so a reloaded boss starts this
        // sequence over.
        --moonSpellCooldown;
        if (moonSpellCooldown > 0) {
            return;
        }

        // Alternate between the two spells
        boolean castShards = (moonSpellCycle++ & 1) == 0;
        if (castShards) {
            castMoonShards(target);
        } else {
            castMoonPunishment(target);
        }

        // 100 ticks means five seconds between casts.
        moonSpellCooldown = 100;
    }

    @Override
    public int getArmorValue() {
        // Fixed at 100, whatever the ARMOR attribute holds.
        return 100;
    }

    private void castMoonShards(LivingEntity target) {
        int count = 9;
        // Spell power at level 3 is computed once, and each of the nine projectiles carries that
        // full damage.
        float damage = FantasySchoolRegistry.MOON_SHARDS.get().getSpellPower(3, this);
        for (int i = 0; i < count; i++) {
            // Nine shards are spaced 40 degrees apart on a ring of radius 2; for i = 0 the shard
            // spawns 2 blocks along +X.
            double angle = Math.PI * 2.0D * i / count;
            // sin(i * 1.7) shifts each shard's height by up to 0.55 around 70 percent of eye
            // height.
            Vec3 spawn = position().add(Math.cos(angle) * 2.0D, getEyeHeight() * 0.7D + Math.sin(i * 1.7D) * 0.55D, Math.sin(angle) * 2.0D);
            MoonShardProjectile projectile = new MoonShardProjectile(level(), this, target);
            projectile.setPos(spawn);
            // Aimed from the spawn point at half the target's eye height, normalized, then scaled
            // to 1.15 blocks per tick.
            Vec3 velocity = target.position().add(0.0D, target.getEyeHeight() * 0.5D, 0.0D)
                    .subtract(spawn)
                    .normalize()
                    .scale(1.15D);
            projectile.setDeltaMovement(velocity);
            projectile.setDamage(damage);
            level().addFreshEntity(projectile);
        }
    }

    private void castMoonPunishment(LivingEntity target) {
        MoonPunishmentEntity punishment = new MoonPunishmentEntity(FantasySchoolRegistry.MOON_PUNISHMENT_CONTROLLER.get(), level());
        punishment.configure(
                target,
                this,
                FantasySchoolRegistry.MOON_PUNISHMENT.get().getSpellPower(2, this)
        );
        punishment.setPos(target.position());
        level().addFreshEntity(punishment);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Only the barrier counters are saved, so the four-barrier limit survives reloads.
        tag.putInt("MoonBarrierHits", hitsBeforeBarrier);
        tag.putInt("MoonBarriersUsed", barriersUsed);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        hitsBeforeBarrier = tag.getInt("MoonBarrierHits");
        barriersUsed = tag.getInt("MoonBarriersUsed");
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        bossEvent.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        bossEvent.removePlayer(player);
    }

    public static void stabilizeFinalDamage_impl(LivingDamageEvent.Pre event) {
        if (!(event.getEntity() instanceof MoonPoisonedSpiderEntity spider)) {
            return;
        }

        // Reads the damage as earlier listeners left it, since this handler runs at the lowest
        // priority.
        float damage = event.getNewDamage();
        // NaN or infinite damage becomes zero instead of reaching health.
        if (!Float.isFinite(damage)) {
            event.setNewDamage(0.0F);
            return;
        }

        if (damage <= 0.0F) {
            return;
        }

        // Every third hit is fully absorbed, at most four times; other hits are capped
        if (spider.barriersUsed < 4) {
            // Trace: hits one and two move the counter from 0 to 1 to 2 and are only capped. Hit
            // three finds 2, resets the counter and deals nothing. After four barriers, twelve
            // hits in, the counter stops and every hit is only capped.
            if (spider.hitsBeforeBarrier >= 2) {
                spider.hitsBeforeBarrier = 0;
                ++spider.barriersUsed;
                event.setNewDamage(0.0F);
                return;
            }
            ++spider.hitsBeforeBarrier;
        }

        // For example, 80 damage becomes 50, while 30 stays 30.
        event.setNewDamage(Math.min(damage, 50.0F));
    }

    public static void spawnFromIceSpider_impl(LivingDeathEvent event) {
        if (!(event.getEntity().level() instanceof ServerLevel serverLevel)) {
            return;
        }

        // nextFloat returns a value in [0, 1), so only values below 0.01 pass: a 1 percent chance,
        // and only for the exact ice spider type.
        if (event.getEntity().getType() != EntityRegistry.ICE_SPIDER.get() || serverLevel.getRandom().nextFloat() >= 0.01F) {
            return;
        }

        MoonPoisonedSpiderEntity newSpider = FantasySchoolRegistry.MOON_POISONED_SPIDER.get().create(serverLevel);
        // create can return null, and in that case nothing spawns.
        if (newSpider == null) {
            return;
        }

        // The new spider spawns at the dead spider's position.
        newSpider.setPos(event.getEntity().getX(), event.getEntity().getY(), event.getEntity().getZ());
        newSpider.setEmergeFromGround();
        serverLevel.addFreshEntity(newSpider);
    }

    @EventBusSubscriber(modid = "iss_fantasy_addon")
    public static final class Events {
        private Events() {
        }

        /**
         * LOWEST priority lets the barrier and cap see the damage after other listeners have
         * changed it.
         */
        @SubscribeEvent(priority = EventPriority.LOWEST)
        public static void stabilizeFinalDamage(LivingDamageEvent.Pre event) {
            MoonPoisonedSpiderEntity.stabilizeFinalDamage_impl(event);
        }

        @SubscribeEvent
        public static void spawnFromIceSpider(LivingDeathEvent event) {
            MoonPoisonedSpiderEntity.spawnFromIceSpider_impl(event);
        }
    }
}
