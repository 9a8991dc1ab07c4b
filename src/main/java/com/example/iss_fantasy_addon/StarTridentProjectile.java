/*
 * A thrown star trident projectile built on Iron's Spellbooks' magic arrow. The refinement given
 * at construction sets its speed, adds homing from tier 4, a punishment effect on hit from tier 1
 * and an extra short vortex on each victim at tier 5. Block and entity impacts spawn a 160-tick
 * StarVortexEntity unless the projectile is a falling visual. Refinement and the falling-visual
 * flag are saved with the entity but the homing target is not, so a reloaded projectile picks a
 * new target.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.spells.magic_arrow.MagicArrowProjectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class StarTridentProjectile extends MagicArrowProjectile {
    private int refinement;
    /**
     * The target is kept across ticks and chosen again only when it is null or dead.
     */
    private LivingEntity homingTarget;
    /**
     * When set, homing and impact vortices are skipped and the lifetime drops to 50 ticks.
     */
    private boolean fallingVisual;

    public StarTridentProjectile(EntityType<? extends StarTridentProjectile> type, Level level) {
        super(type, level);
    }

    public StarTridentProjectile(Level level, LivingEntity shooter, int refinement) {
        this(FantasySchoolRegistry.STAR_TRIDENT_PROJECTILE.get(), level);
        setOwner(shooter);
        this.refinement = refinement;
        // Every hit deals a flat 17 damage, so refinement changes the effects but not the damage.
        setDamage(17.0F);
    }

    public void setFallingVisual(boolean value) {
        this.fallingVisual = value;
    }

    @Override
    public void tick() {
        // Homing runs only on the server, only from refinement 4, and not for falling visuals.
        if (!level().isClientSide && refinement >= 4 && !fallingVisual) {
            if (homingTarget == null || !homingTarget.isAlive()) {
                LivingEntity owner = getOwner() instanceof LivingEntity living ? living : null;
                // Picks the nearest living entity within 24 blocks on each axis of the bounding
                // box, skipping the owner and anyone protected by friendly-fire rules; with no
                // owner, the friendly-fire filter excludes no one.
                homingTarget = level().getEntitiesOfClass(LivingEntity.class,
                                getBoundingBox().inflate(24.0D, 24.0D, 24.0D)).stream()
                        .filter(entity -> entity != owner && entity.isAlive()
                                && (owner == null || !DamageSources.isFriendlyFireBetween(owner, entity)))
                        .min((a, b) -> Double.compare(a.distanceTo(this), b.distanceTo(this)))
                        .orElse(null);
            }
            if (homingTarget != null) {
                Vec3 desired = homingTarget.position().add(0.0D, homingTarget.getEyeHeight() * 0.55D, 0.0D)
                        .subtract(position()).normalize().scale(getSpeed());
                // Blends 72% of the current velocity with 28% of the direction to the target at
                // 0.55 of its eye height, then rescales to full speed, so the projectile turns
                // gradually without slowing down.
                setDeltaMovement(getDeltaMovement().scale(0.72D).add(desired.scale(0.28D))
                        .normalize().scale(getSpeed()));
            }
        }
        super.tick();
        // Despawns after 160 ticks, or 50 for falling visuals, even if it never hits anything.
        if (tickCount > (fallingVisual ? 50 : 160)) {
            discard();
        }
    }

    @Override
    public float getSpeed() {
        // Speed is 3.2 at refinement 0, 3.2 × 1.3 = 4.16 at 1–2, and 4.16 × 1.1 = 4.576 at 3 and
        // above.
        return 3.2F * (refinement >= 1 ? 1.3F : 1.0F) * (refinement >= 3 ? 1.1F : 1.0F);
    }

    @Override
    public void trailParticles() {
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();
        LivingEntity owner = getOwner() instanceof LivingEntity living ? living : null;
        // The victims set keeps one projectile from damaging the same entity twice; non-living
        // targets take no damage but still get the impact vortex.
        if (target instanceof LivingEntity living && !victims.contains(target.getUUID())) {
            DamageSources.applyDamage(living, getDamage(),
                    FantasySchoolRegistry.STAR_VORTEX.get().getDamageSource(this, owner));
            if (refinement >= 1) {
                // Applies 200 ticks (10 seconds) of the effect at amplifier 0, and forceAddEffect
                // applies it even where a normal add would be refused.
                living.forceAddEffect(new MobEffectInstance(FantasySchoolRegistry.STAR_PUNISHMENT_EFFECT, 200, 0), owner);
            }
            if (refinement >= 5) {
                // Tier 5 adds a 24-tick vortex, flagged as a hit vortex, at the victim's position
                // on top of the impact vortex below.
                level().addFreshEntity(createVortex(living.position(), owner, 24, true));
            }
            victims.add(target.getUUID());
        }
        if (!fallingVisual) {
            spawnImpactVortex(target.position(), owner);
        }
        consumeEntityImpact(result, true);
    }

    @Override
    protected void onHitBlock(BlockHitResult blockHitResult) {
        LivingEntity owner = getOwner() instanceof LivingEntity living ? living : null;
        if (!fallingVisual) {
            spawnImpactVortex(blockHitResult.getLocation(), owner);
        }
        super.onHitBlock(blockHitResult);
        // A block hit always ends the projectile after the superclass handling.
        discard();
    }

    private void spawnImpactVortex(Vec3 pos, LivingEntity owner) {
        level().addFreshEntity(createVortex(pos, owner, 160, false));
    }

    private StarVortexEntity createVortex(Vec3 pos, LivingEntity owner, int duration, boolean hitVortex) {
        StarVortexEntity vortex = new StarVortexEntity(FantasySchoolRegistry.STAR_VORTEX_ENTITY.get(), level());
        // The last argument is 0.10 for impact vortices at refinement 1 or more and 0.05 for hit
        // vortices or refinement 0, and 15.0 is passed for every vortex.
        vortex.configure(owner, refinement, duration, hitVortex, 15.0F,
                refinement >= 1 && !hitVortex ? 0.10F : 0.05F);
        vortex.setPos(pos);
        return vortex;
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        refinement = tag.getInt("Refinement");
        fallingVisual = tag.getBoolean("FallingVisual");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Refinement", refinement);
        tag.putBoolean("FallingVisual", fallingVisual);
    }

}
