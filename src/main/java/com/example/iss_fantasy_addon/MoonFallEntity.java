/*
 * A falling moon that strikes one living target. The three-argument constructor places it 32
 * blocks above the target. For the first 24 ticks the server moves the impact point with the
 * target. On both sides, each tick sets the entity on a quadratic ease from that height down to
 * the impact point, reaching it at tick 48. At that tick the server runs impact(), which spawns a
 * laser visual, damages the target and plays a sound, and then removes the entity. Owner and
 * target exist only on the server instance. Only the impact coordinates are sent to clients as
 * spawn data and written to save data.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.damage.DamageSources;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.entity.IEntityWithComplexSpawn;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class MoonFallEntity extends Entity implements GeoEntity, IEntityWithComplexSpawn {
    /**
     * For this many ticks the impact point follows the target; after that it stays fixed.
     */
    private static final int TELEGRAPH_TICKS = 24;
    /**
     * The tick at which the fall ends and the hit lands, which is 2.4 seconds at 20 ticks per
     * second.
     */
    private static final int IMPACT_TICKS = 48;

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Owner and target are neither saved nor sent to clients, so both are null on the client and
     * after a load.
     */
    private LivingEntity owner;

    private LivingEntity target;

    private double impactX;
    private double impactY;
    private double impactZ;

    public MoonFallEntity(EntityType<? extends MoonFallEntity> type, Level level) {
        super(type, level);
        // Gravity is off because tick() sets the position directly on every tick.
        setNoGravity(true);
    }

    public MoonFallEntity(Level level, LivingEntity owner, LivingEntity target) {
        this(FantasySchoolRegistry.MOON_FALL.get(), level);
        this.owner = owner;
        this.target = target;
        this.impactX = target.getX();
        this.impactY = target.getY();
        this.impactZ = target.getZ();
        setPos(this.impactX, this.impactY + 32.0D, this.impactZ);
    }

    @Override
    public void tick() {
        super.tick();

        if (!level().isClientSide && target != null && target.isAlive() && tickCount <= TELEGRAPH_TICKS) {
            impactX = target.getX();
            impactY = target.getY();
            impactZ = target.getZ();
        }

        // Example: at tick 24 descent is 0.5 and eased is 0.25, so the entity sits 24 blocks above
        // the impact point. After tick 48, descent stays capped at 1.
        double descent = Math.min(1.0D, tickCount / (double) IMPACT_TICKS);
        double eased = descent * descent;
        setPos(impactX, impactY + (1.0D - eased) * 32.0D, impactZ);

        if (tickCount >= IMPACT_TICKS && !level().isClientSide) {
            impact();
            discard();
        }
    }

    private void impact() {
        // If the target is missing or dead at tick 48, nothing happens here, but tick() still
        // discards the entity.
        if (!(level() instanceof ServerLevel serverLevel) || target == null || !target.isAlive()) {
            return;
        }

        serverLevel.addFreshEntity(new MoonLaserVisualEntity(
                serverLevel,
                new Vec3(impactX, impactY + 20.0D, impactZ),
                target.getEyePosition(),
                true
        ));
        // Clearing the invulnerability timer lets this hit land even if the target was hurt just
        // before.
        target.invulnerableTime = 0;
        // Example: a target with 20 max health takes 400 + 2 = 402.
        float damage = 400.0F + target.getMaxHealth() * 0.1F;

        if (owner != null) {
            // With a caster, the hit goes through Iron's Spellbooks as indirect Moon punishment
            // damage. Without one, the vanilla in-wall source is used so the hit still applies.
            DamageSources.applyDamage(target, damage, FantasySchoolRegistry.MOON_PUNISHMENT.get().getDamageSource(owner).indirect());
        } else {
            target.hurt(target.damageSources().inWall(), damage);
        }

        // The sound is looked up by id and skipped if it is not registered.
        SoundEvent boom = BuiltInRegistries.SOUND_EVENT
                .getOptional(ResourceLocation.fromNamespaceAndPath("minecraft", "entity.warden.sonic_boom"))
                .orElse(null);

        if (boom != null) {
            serverLevel.playSound(null, impactX, impactY, impactZ, boom, SoundSource.HOSTILE, 3.5F, 0.55F);
        }
    }

    @Override
    public boolean shouldBeSaved() {
        return false;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        impactX = tag.getDouble("ImpactX");
        impactY = tag.getDouble("ImpactY");
        impactZ = tag.getDouble("ImpactZ");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putDouble("ImpactX", impactX);
        tag.putDouble("ImpactY", impactY);
        tag.putDouble("ImpactZ", impactZ);
    }

    @Override
    public void writeSpawnData(RegistryFriendlyByteBuf buffer) {
        buffer.writeDouble(impactX);
        buffer.writeDouble(impactY);
        buffer.writeDouble(impactZ);
    }

    @Override
    public void readSpawnData(RegistryFriendlyByteBuf buffer) {
        impactX = buffer.readDouble();
        impactY = buffer.readDouble();
        impactZ = buffer.readDouble();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }
}
