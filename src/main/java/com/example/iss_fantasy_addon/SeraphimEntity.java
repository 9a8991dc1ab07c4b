/*
 * A persistent boss monster with a white notched boss bar and a GeckoLib walk/idle animation; it
 * hunts the nearest player within 96 blocks and is very hard to hurt. Each server tick it picks
 * that player, chases them, swipes every 10 ticks within 5 blocks, and reports them to
 * SeraphimJudgment. Every 600 ticks it casts either a beam or a shard volley. Incoming damage is
 * refused until three distinct damage types have struck it; the third opens a 200-tick window,
 * tracked in vulnerableUntil, during which every hit is capped at 5. Both pieces of that state are
 * saved and loaded with the entity.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.damage.DamageSources;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.constant.DefaultAnimations;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class SeraphimEntity extends Monster implements GeoEntity {
    private static final int REQUIRED_DAMAGE_TYPES = 3;
    private static final long VULNERABLE_TICKS = 200L;
    private static final float MAX_DAMAGE = 5.0F;
    /**
     * Kept squared so it can be compared with distanceToSqr directly. It is also the starting best
     * distance, so only players strictly closer than 96 blocks qualify.
     */
    private static final double JUDGMENT_RANGE_SQR = 96.0D * 96.0D;

    private final ServerBossEvent bossEvent;
    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Insertion-ordered set of damage-type ids seen while closed; a repeated type adds nothing
     * toward the three.
     */
    private final Set<String> damageTypes = new LinkedHashSet<>();
    /**
     * Measured in level game time rather than tickCount. It is zero until first opened, which
     * keeps the window closed.
     */
    private long vulnerableUntil;

    public SeraphimEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.bossEvent = new ServerBossEvent(this.getDisplayName(), BossEvent.BossBarColor.WHITE, BossEvent.BossBarOverlay.NOTCHED_20);
        this.bossEvent.setCreateWorldFog(true);
        // Marked persistent so the boss does not despawn when players move away.
        this.setPersistenceRequired();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 666.0D)
                .add(Attributes.ATTACK_DAMAGE, 666.0D)
                .add(Attributes.ARMOR, 30.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.34D)
                .add(Attributes.FOLLOW_RANGE, 64.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.85D)
                .add(Attributes.ATTACK_KNOCKBACK, 1.0D);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.25D, true));
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.85D));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 16.0F));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        this.bossEvent.setProgress(Math.max(0.0F, this.getHealth() / this.getMaxHealth()));
        this.bossEvent.setName(this.getDisplayName());

        ServerPlayer nearest = null;
        double bestDistance = JUDGMENT_RANGE_SQR;
        // Scans every player in the level, skipping dead players, spectators and non-server
        // players, and keeps the strictly closest; on a tie the first one found stays.
        for (Player player : this.level().players()) {
            if (player instanceof ServerPlayer serverPlayer && serverPlayer.isAlive() && !serverPlayer.isSpectator()) {
                double distance = this.distanceToSqr(serverPlayer);
                if (distance < bestDistance) {
                    nearest = serverPlayer;
                    bestDistance = distance;
                }
            }
        }

        if (nearest != null) {
            // Whenever a qualifying player exists, this overrides the target chosen by the target
            // goals.
            this.setTarget(nearest);
            this.getNavigation().moveTo(nearest, 1.35D);
            this.getLookControl().setLookAt(nearest, 180.0F, 180.0F);
            // A direct swipe every 10 ticks within 5 blocks, separate from the melee goal's own
            // attacks.
            if (this.tickCount % 10 == 0 && this.distanceTo(nearest) <= 5.0D) {
                this.doHurtTarget(nearest);
            }
            SeraphimJudgment.observeHostility(nearest);
        }

        // Read after the override, so this is the nearest player if one was found, otherwise
        // whatever the goals kept; a non-player target starts no hostility.
        LivingEntity target = this.getTarget();
        if (target instanceof ServerPlayer player) {
            SeraphimJudgment.beginHostility(player);
        }
        // All conditions must hold on the exact tick that is a multiple of 600, so a cast slot is
        // skipped if the target is out of range then.
        if (target != null && target.isAlive() && this.distanceTo(target) <= 64.0D && this.tickCount % 600 == 0 && this.level() instanceof ServerLevel serverLevel) {
            this.castSeraphimMagic(serverLevel, target);
        }
    }

    private void castSeraphimMagic(ServerLevel level, LivingEntity target) {
        // Casts only happen on multiples of 600, so tickCount / 600 is the cast index: tick 1200
        // gives 2 (beam) and 1800 gives 3 (volley).
        this.lookAt(target, 180.0F, 180.0F);
        // Alternates between the beam and the shard volley on each cast
        if (this.tickCount / 600 % 2 == 0) {
            Vec3 start = this.getEyePosition().add(0.0D, -0.25D, 0.0D);
            Vec3 end = target.getEyePosition();
            level.addFreshEntity(MoonLaserVisualEntity.enderBeam(level, start, end));
            target.invulnerableTime = 0;
            // A flat 166 plus 10% of the target's max health, so a 20-health player takes 168
            // before reductions; immunity is cleared first so the hit is not swallowed.
            float damage = 166.0F + target.getMaxHealth() * 0.10F;
            DamageSources.applyDamage(target, damage, FantasySchoolRegistry.FANTASY_BOLT.get().getDamageSource(this).indirect());
        } else {
            for (int i = 0; i < 5; i++) {
                // Five shards at 72-degree steps on a 1.8-block ring, at 65% of eye height shifted
                // by up to ±0.55 through sin(i * 1.7).
                double angle = (Math.PI * 2.0D * i) / 5.0D;
                MoonShardProjectile projectile = new MoonShardProjectile(level, this, target);
                Vec3 spawn = this.position().add(Math.cos(angle) * 1.8D, this.getEyeHeight() * 0.65D + Math.sin(i * 1.7D) * 0.55D, Math.sin(angle) * 1.8D);
                projectile.setPos(spawn);
                // Aims at the target's mid-height, then adds a fixed outward-and-up offset per
                // shard so each leaves on a slightly different path; the result is renormalised to
                // speed 1.35.
                Vec3 toTarget = target.position().add(0.0D, target.getEyeHeight() * 0.5D, 0.0D).subtract(spawn).normalize();
                Vec3 offset = new Vec3(Math.cos(angle) * 0.45D, 0.25D, Math.sin(angle) * 0.45D);
                projectile.setDeltaMovement(toTarget.add(offset).normalize().scale(1.35D));
                projectile.setDamage(66.0F);
                level.addFreshEntity(projectile);
            }
        }
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        long now = this.level().getGameTime();
        // While open, every hit lands but deals at most 5; clearing immunity lets rapid hits each
        // count.
        if (now < this.vulnerableUntil) {
            this.invulnerableTime = 0;
            return super.hurt(source, Math.min(MAX_DAMAGE, amount));
        }

        // Opens up only after being hit by enough distinct damage types
        String key = source.typeHolder().unwrapKey().map(resource -> resource.location().toString()).orElse(source.getMsgId());
        this.damageTypes.add(key);
        // Hits below the threshold deal nothing. For example, fire, then fire again, then an arrow
        // leaves the set at two types, and all three hits are refused.
        if (this.damageTypes.size() < REQUIRED_DAMAGE_TYPES) {
            return false;
        }

        // The opening hit itself lands, capped at 5, and the set is emptied so the next closed
        // phase needs three fresh types.
        this.damageTypes.clear();
        this.vulnerableUntil = now + VULNERABLE_TICKS;
        this.invulnerableTime = 0;
        if (source.getEntity() instanceof ServerPlayer player) {
            // Shown on the action bar only when the damage is credited to a server player.
            player.displayClientMessage(Component.translatable("message.iss_fantasy_addon.seraphim_open"), true);
        }
        return super.hurt(source, Math.min(MAX_DAMAGE, amount));
    }

    @Override
    public int getArmorValue() {
        // Reports 666 regardless of the armor attribute value of 30.
        return 666;
    }

    @Override
    protected float getDamageAfterArmorAbsorb(DamageSource source, float amount) {
        // Replaces armor reduction with the same 5 cap, a second limit beside the one applied in
        // hurt.
        return Math.min(MAX_DAMAGE, amount);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putLong("SeraphimVulnerableUntil", this.vulnerableUntil);
        // The set is joined with newlines; loading splits on the same separator and drops empty
        // parts, so an empty set round-trips as empty.
        tag.putString("SeraphimDamageTypes", String.join("\n", this.damageTypes));
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing key reads as 0, which leaves the boss closed.
        this.vulnerableUntil = tag.getLong("SeraphimVulnerableUntil");
        this.damageTypes.clear();
        String saved = tag.getString("SeraphimDamageTypes");
        if (!saved.isEmpty()) {
            for (String part : saved.split("\\n")) {
                if (!part.isEmpty()) {
                    this.damageTypes.add(part);
                }
            }
        }
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        // The bar is shown exactly to players currently tracking this entity.
        this.bossEvent.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        this.bossEvent.removePlayer(player);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single default controller switches between walk and idle animations by movement.
        controllers.add(DefaultAnimations.genericWalkIdleController(this));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animationCache;
    }
}
