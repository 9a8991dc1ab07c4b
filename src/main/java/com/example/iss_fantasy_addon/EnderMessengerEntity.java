/*
 * An Enderman-based boss with a purple fog-creating boss bar, steady regeneration and a charged
 * laser. Each server AI step syncs the bar and heals. It then runs a small state machine. While
 * laserTicks counts down, the mob stands still, faces its target, fires once at count 20 and
 * refuses all damage. Otherwise the cooldown counts down, and at zero a living target within 48
 * blocks starts a new charge. The bar is shown to players while they track the entity.
 */
package com.example.iss_fantasy_addon;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

public final class EnderMessengerEntity extends EnderMan {
    /**
     * A charge lasts 44 steps and fires when the countdown reads 20, so 24 steps after it starts.
     * The mob stays rooted and immune for the remaining 20 steps.
     */
    private static final int LASER_CHARGE_TICKS = 44;
    private static final int LASER_FIRE_TICK = 20;
    private static final float LASER_DAMAGE = 18.0F;

    private final ServerBossEvent bossEvent;
    private int laserTicks;
    /**
     * The first charge cannot start until 140 non-charging AI steps have passed.
     */
    private int laserCooldown = 140;

    public EnderMessengerEntity(EntityType<? extends EnderMan> type, Level level) {
        super(type, level);
        this.bossEvent = new ServerBossEvent(getDisplayName(), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS);
        this.bossEvent.setCreateWorldFog(true);
    }

    public static AttributeSupplier.Builder createMessengerAttributes() {
        return EnderMan.createAttributes()
                .add(Attributes.MAX_HEALTH, 1000.0D)
                .add(Attributes.ATTACK_DAMAGE, 9.0D)
                .add(Attributes.ARMOR, 100.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.48D)
                .add(Attributes.FOLLOW_RANGE, 64.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.45D);
    }

    public static boolean checkMessengerSpawn(EntityType<EnderMessengerEntity> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        return Monster.checkMonsterSpawnRules(type, level, spawnType, pos, random);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Priority 1 target goal that checks at random interval 10, requires sight but not
        // reachability, and skips spectator and creative players.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, target -> target instanceof Player player && !player.isSpectator() && !player.isCreative()));
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        // The ratio is clamped at 0 so the bar never receives a negative value.
        this.bossEvent.setProgress(Math.max(0.0F, this.getHealth() / this.getMaxHealth()));
        this.bossEvent.setName(this.getDisplayName());

        // Every 20 ticks, about once a second at normal tick rate, 10 health is restored.
        if (this.tickCount % 20 == 0) {
            this.heal(10.0F);
        }

        LivingEntity target = this.getTarget();
        if (this.laserTicks > 0) {
            this.getNavigation().stop();
            if (target != null && target.isAlive()) {
                this.lookAt(target, 180.0F, 180.0F);
                if (this.laserTicks == LASER_FIRE_TICK) {
                    this.fireLaser(target);
                }
            }
            // The decrement comes after the fire check, so the laser fires exactly once per
            // charge. The return freezes the cooldown for the whole charge.
            this.laserTicks--;
            return;
        }

        if (this.laserCooldown > 0) {
            this.laserCooldown--;
            return;
        }

        // Starting a charge sets a cooldown of 180 to 280 steps, because nextInt(101) yields 0 to
        // 100. It also heals half of max health, which is 500 of the default 1000.
        if (target != null && target.isAlive() && this.distanceTo(target) <= 48.0D) {
            this.laserTicks = LASER_CHARGE_TICKS;
            this.laserCooldown = 180 + this.getRandom().nextInt(101);
            this.heal(this.getMaxHealth() * 0.5F);
        }
    }

    /**
     * Beam origin is 0.35 below the messenger's eyes and the end is the target's eyes, clipped to
     * 48 blocks along the same direction. The visual beam always spawns. The 18 damage applies
     * only if the entity-to-entity distance is at most 48.
     */
    private void fireLaser(LivingEntity target) {
        if (!(this.level() instanceof ServerLevel level)) {
            return;
        }

        Vec3 start = this.getEyePosition().add(0.0D, -0.35D, 0.0D);
        Vec3 end = target.getEyePosition();
        Vec3 delta = end.subtract(start);
        if (delta.length() > 48.0D) {
            end = start.add(delta.normalize().scale(48.0D));
        }

        level.addFreshEntity(MoonLaserVisualEntity.enderBeam(level, start, end));

        if (this.distanceTo(target) <= 48.0D) {
            target.hurt(this.damageSources().mobAttack(this), LASER_DAMAGE);
        }
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // During the whole charge every damage source is refused and reported as no hit.
        if (this.laserTicks > 0) {
            return false;
        }
        return super.hurt(source, amount);
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        // Players join the boss bar as they begin tracking the entity and leave it as they stop,
        // so only nearby players see it.
        this.bossEvent.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        this.bossEvent.removePlayer(player);
    }
}
