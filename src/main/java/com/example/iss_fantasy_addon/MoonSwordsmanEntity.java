/*
 * A hostile melee mob that takes at most 1 damage from any landed hit, then ignores all damage for
 * 400 ticks. It dodges by teleporting, jumps around its target on a timer and fires slash
 * projectiles. Two counters, hitImmunityTicks and dodgeCooldown, are set in hurt, count down in
 * customServerAiStep and are saved with the entity. lowHealthPhase is worked out again on each AI
 * step from current health: at 3 health or less it moves faster, keeps its attacks on shorter
 * timers and adds a ring barrage of slashes. A static event handler applies the same 1-damage cap
 * to the damage event.
 */
package com.example.iss_fantasy_addon;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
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
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.constant.DefaultAnimations;
import software.bernie.geckolib.util.GeckoLibUtil;

@EventBusSubscriber(modid = "iss_fantasy_addon")
public final class MoonSwordsmanEntity extends Monster implements GeoEntity {
    /**
     * 400 ticks is 20 seconds at the normal 20 ticks per second.
     */
    private static final int HIT_IMMUNITY_TICKS = 400;

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * While this is positive, hurt rejects every hit before any other check.
     */
    private int hitImmunityTicks;
    /**
     * Set to 18 after each dodge; only a hit that arrives while this is positive can land.
     */
    private int dodgeCooldown;
    /**
     * Not saved; the next AI step derives it from health again.
     */
    private boolean lowHealthPhase;

    public MoonSwordsmanEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // With 10 max health and each landed hit capped at 1, at least ten landed hits are needed
        // to kill it.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 10.0D)
                .add(Attributes.ATTACK_DAMAGE, 29.0D)
                .add(Attributes.ARMOR, 1.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.38D)
                .add(Attributes.FOLLOW_RANGE, 48.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.95D)
                .add(Attributes.ATTACK_KNOCKBACK, 1.0D);
    }

    @Override
    protected void registerGoals() {
        // Melee runs at top priority; for targets, retaliating against an attacker comes before
        // picking a nearby player.
        goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.45D, true));
        goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 32.0F));
        goalSelector.addGoal(9, new RandomLookAroundGoal(this));
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        // Both counters count down once per server AI step and stop at 0.
        if (hitImmunityTicks > 0) {
            hitImmunityTicks--;
        }
        if (dodgeCooldown > 0) {
            dodgeCooldown--;
        }

        boolean lowHealth = getHealth() <= 3.0F;
        // The speed is written only when the phase flips, in either direction. Healing above 3
        // health restores the 0.38 base speed.
        if (lowHealth != lowHealthPhase) {
            lowHealthPhase = lowHealth;
            AttributeInstance speedAttribute = getAttribute(Attributes.MOVEMENT_SPEED);
            if (speedAttribute != null) {
                speedAttribute.setBaseValue(lowHealthPhase ? 0.68D : 0.38D);
            }
        }

        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }

        LivingEntity target = getTarget();
        // Special attacks stop when the target is more than 48 blocks away.
        if (target == null || !target.isAlive() || distanceTo(target) > 48.0D) {
            return;
        }

        getLookControl().setLookAt(target, 180.0F, 180.0F);
        // A tick count that divides evenly triggers a jump. At normal health that is every 54
        // ticks (0, 54, 108); at low health every 34.
        if (tickCount % (lowHealthPhase ? 34 : 54) == 0) {
            teleportAround(target, 5.0D, 9.0D);
        }
        // With a remainder of 10, slashes come at ticks 10, 50, 90 at normal health and at ticks
        // 10, 34, 58 at low health.
        if (tickCount % (lowHealthPhase ? 24 : 40) == 10) {
            fireSlash(target, 9.0F);
        }
        // The barrage only runs at low health, at ticks 35, 105, 175 and so on.
        if (lowHealthPhase && tickCount % 70 == 35) {
            castSlashBarrage(serverLevel, target);
        }
    }

    @Override
    public void tick() {
        super.tick();
        // tick runs on both sides; only the server chases and attacks.
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }

        LivingEntity target = getTarget();
        // If the current target is lost or more than 64 blocks away, the nearest living
        // non-spectator player becomes the target. Comparing squared distances against 64*64 =
        // 4096 leaves out farther players without taking square roots.
        if (target == null || !target.isAlive() || distanceTo(target) > 64.0D) {
            ServerPlayer nearestPlayer = null;
            double nearestDistance = 64.0D * 64.0D;
            for (Player player : serverLevel.players()) {
                if (!(player instanceof ServerPlayer serverPlayer) || !serverPlayer.isAlive() || serverPlayer.isSpectator()) {
                    continue;
                }
                double distance = distanceToSqr(serverPlayer);
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearestPlayer = serverPlayer;
                }
            }
            target = nearestPlayer;
        }
        if (target == null) {
            return;
        }

        // The target and path are set again every tick, so the chase continues even when goals
        // would pick something else.
        setTarget(target);
        getNavigation().moveTo(target, lowHealthPhase ? 1.75D : 1.45D);
        getLookControl().setLookAt(target, 180.0F, 180.0F);
        // A melee swing lands every 10 ticks when within 3.4 blocks.
        if (tickCount % 10 == 0 && distanceTo(target) <= 3.4D) {
            doHurtTarget(target);
        }
        if (tickCount % (lowHealthPhase ? 34 : 54) == 0) {
            teleportAround(target, 5.0D, 9.0D);
        }
        // A second slash timer, on ticks 5, 35, 65 and so on, runs here whatever the phase.
        if (tickCount % 30 == 5) {
            fireSlash(target, 9.0F);
        }
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // The order matters: immunity first, then the dodge, then the capped damage. A hit with no
        // causing entity skips the dodge. A hit with one, once the cooldown has run out, is dodged
        // without damage even if that entity is not living; it then simply does not teleport.
        if (hitImmunityTicks > 0) {
            return false;
        }
        if (dodgeCooldown <= 0 && source.getEntity() != null) {
            dodgeCooldown = 18;
            LivingEntity attacker = source.getEntity() instanceof LivingEntity livingAttacker ? livingAttacker : null;
            if (attacker != null) {
                teleportAround(attacker, 6.0D, 11.0D);
            }
            return false;
        }

        // Example: a player's 20-damage hit right after a dodge lands as 1 damage, starts 400
        // ticks of immunity and moves the mob 9 to 14 blocks from the player.
        boolean hurt = super.hurt(source, Math.min(1.0F, amount));
        if (hurt) {
            hitImmunityTicks = HIT_IMMUNITY_TICKS;
            teleportAwayFrom(source.getEntity());
        }
        return hurt;
    }

    private void teleportAwayFrom(Entity attacker) {
        // instanceof also rejects a null attacker, so a hit from the environment causes no jump.
        if (!(attacker instanceof LivingEntity livingAttacker)) {
            return;
        }
        teleportAround(livingAttacker, 9.0D, 14.0D);
    }

    /**
     * Picks a random point on a ring around the target, at the target's height. For example, with
     * a range of 5 to 9 and a random value of 0.5, the point is 7 blocks out. randomTeleport looks
     * for standing room near that point and returns false if it finds none.
     */
    private void teleportAround(LivingEntity target, double minDistance, double maxDistance) {
        for (int attempt = 0; attempt < 12; attempt++) {
            double angle = random.nextDouble() * Math.PI * 2.0D;
            double distance = minDistance + random.nextDouble() * (maxDistance - minDistance);
            double x = target.getX() + Math.cos(angle) * distance;
            double y = target.getY();
            double z = target.getZ() + Math.sin(angle) * distance;
            if (randomTeleport(x, y, z, true)) {
                return;
            }
        }

        // After 12 failed tries the mob is placed directly at minDistance, 0.15 above the target's
        // feet, with no space check. Its velocity is cleared so it does not carry motion from
        // before the jump.
        double fallbackAngle = random.nextDouble() * Math.PI * 2.0D;
        Vec3 fallback = target.position().add(
                Math.cos(fallbackAngle) * minDistance,
                0.15D,
                Math.sin(fallbackAngle) * minDistance);
        setPos(fallback);
        setDeltaMovement(Vec3.ZERO);
    }

    private void fireSlash(LivingEntity target, float damage) {
        MoonSlashProjectile slash = new MoonSlashProjectile(level(), this);
        // Launches from 62% of its own eye height toward 50% of the target's, moving 2.45 blocks
        // per tick.
        Vec3 origin = position().add(0.0D, getEyeHeight() * 0.62D, 0.0D);
        Vec3 direction = target.position().add(0.0D, target.getEyeHeight() * 0.50D, 0.0D)
                .subtract(origin)
                .normalize();
        slash.setPos(origin);
        slash.setDeltaMovement(direction.scale(2.45D));
        slash.setDamage(damage);
        level().addFreshEntity(slash);
        play("entity.player.attack.sweep", 1.2F, 1.55F);
    }

    private void castSlashBarrage(ServerLevel serverLevel, LivingEntity target) {
        // The 14 slashes sit evenly on a ring, about 25.7 degrees apart. The radius cycles 9,
        // 10.25, 11.5 and the height alternates 0.75 and 1.85. For example, i=4 sits at radius
        // 10.25 and height 0.75. Each slash is aimed inward at 45% of the target's eye height.
        int slashCount = 14;
        for (int i = 0; i < slashCount; i++) {
            double angle = (Math.PI * 2.0D * i) / slashCount;
            double radius = 9.0D + (i % 3) * 1.25D;
            Vec3 spawn = target.position().add(Math.cos(angle) * radius, 0.75D + (i % 2) * 1.10D, Math.sin(angle) * radius);
            Vec3 direction = target.position().add(0.0D, target.getEyeHeight() * 0.45D, 0.0D)
                    .subtract(spawn)
                    .normalize();

            MoonSlashProjectile slash = new MoonSlashProjectile(serverLevel, this);
            slash.setPos(spawn);
            slash.setDeltaMovement(direction.scale(2.70D));
            slash.setDamage(6.0F);
            serverLevel.addFreshEntity(slash);
        }
        play("entity.warden.sonic_boom", 1.35F, 1.85F);
    }

    private void play(String soundName, float volume, float pitch) {
        // Looks up a vanilla sound by name; if the name is missing, nothing plays. The null player
        // means every nearby listener hears it.
        SoundEvent sound = BuiltInRegistries.SOUND_EVENT.getOptional(
                ResourceLocation.fromNamespaceAndPath("minecraft", soundName)).orElse(null);
        if (sound != null) {
            level().playSound(null, getX(), getY(), getZ(), sound, SoundSource.HOSTILE, volume, pitch);
        }
    }

    /**
     * LOWEST priority runs this after the other handlers have changed the damage. It clamps the
     * final amount into 0 to 1, so a negative amount becomes 0.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void capDamage(LivingDamageEvent.Pre event) {
        if (event.getEntity() instanceof MoonSwordsmanEntity) {
            event.setNewDamage(Math.max(0.0F, Math.min(1.0F, event.getNewDamage())));
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // lowHealthPhase is not stored; health restores it on the next AI step.
        tag.putInt("MoonSwordsmanImmunity", hitImmunityTicks);
        tag.putInt("MoonSwordsmanDodge", dodgeCooldown);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // getInt gives 0 for a missing key, so a save without these keys starts with no immunity
        // and no dodge cooldown.
        hitImmunityTicks = tag.getInt("MoonSwordsmanImmunity");
        dodgeCooldown = tag.getInt("MoonSwordsmanDodge");
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(DefaultAnimations.genericWalkIdleController(this));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }
}
