/*
 * A magic arrow that, on the server, bends its path toward a chosen target on each tick before
 * normal movement runs. It is removed after 160 ticks. It damages each entity at most once, using
 * the moon shards spell's damage source, and it draws no trail particles.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.spells.magic_arrow.MagicArrowProjectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class MoonlightArrowProjectile extends MagicArrowProjectile {
    /**
     * Left null by the registry constructor, so arrows made that way fly without steering.
     */
    private LivingEntity homingTarget;

    public MoonlightArrowProjectile(EntityType<? extends MoonlightArrowProjectile> type, Level level) {
        super(type, level);
    }

    public MoonlightArrowProjectile(Level level, LivingEntity owner, LivingEntity homingTarget) {
        this(FantasySchoolRegistry.MOONLIGHT_ARROW.get(), level);
        this.setOwner(owner);
        this.homingTarget = homingTarget;
    }

    @Override
    public void tick() {
        if (!this.level().isClientSide && this.homingTarget != null && this.homingTarget.isAlive()) {
            // Aims at 55% of the target's eye height, plus 2.5 ticks of the target's current
            // motion as a lead.
            Vec3 predicted = this.homingTarget.position()
                    .add(0.0D, this.homingTarget.getEyeHeight() * 0.55D, 0.0D)
                    .add(this.homingTarget.getDeltaMovement().scale(2.5D));
            Vec3 desired = predicted.subtract(this.position()).normalize().scale(2.8D);
            Vec3 current = this.getDeltaMovement();
            // Blends 58% of the current velocity with 42% of the desired one, then rescales to 2.8
            // so the speed stays fixed and only the direction turns. For example, moving (2.8,0,0)
            // with desired (0,0,2.8) gives a blend of (1.624,0,1.176), which rescales to about
            // (2.27,0,1.64).
            this.setDeltaMovement(current.scale(0.58D).add(desired.scale(0.42D)).normalize().scale(2.8D));
        }
        super.tick();
        // 160 ticks is 8 seconds.
        if (this.tickCount > 160) {
            this.discard();
        }
    }

    @Override
    public float getSpeed() {
        return 2.8F;
    }

    @Override
    public void trailParticles() {
    }

    @Override
    protected void onHitEntity(EntityHitResult hitResult) {
        Entity target = hitResult.getEntity();
        // The victims set records the UUID of each entity already hit, so a second contact with
        // the same entity deals no damage.
        if (!this.victims.contains(target.getUUID())) {
            DamageSources.applyDamage(
                    target,
                    this.getDamage(),
                    FantasySchoolRegistry.MOON_SHARDS.get().getDamageSource(this, this.getOwner()));
            this.victims.add(target.getUUID());
        }
        this.consumeEntityImpact(hitResult, true);
    }
}
