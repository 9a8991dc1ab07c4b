/*
 * A fast, gravity-free magic-arrow projectile that deploys when it hits something or reaches tick
 * 16. On deploying it has a 10% chance to spawn a non-spell StarVortexEntity at that spot, and it
 * then removes itself. A living, non-allied entity it hits first takes 15 plus 10% of its max
 * health as direct damage. The deployed flag keeps the hit handlers and the timer from deploying
 * twice.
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

public final class StarVortexProjectile extends MagicArrowProjectile {
    private int refinement;
    private boolean deployed;

    public StarVortexProjectile(EntityType<? extends StarVortexProjectile> type, Level level) {
        super(type, level);
        this.setNoGravity(true);
    }

    public StarVortexProjectile(Level level, LivingEntity owner, int refinement) {
        this(FantasySchoolRegistry.STAR_VORTEX_PROJECTILE.get(), level);
        this.setOwner(owner);
        // Refinement is clamped to 0..5 and the arrow's own damage is set to zero; onHitEntity
        // applies its own amount instead.
        this.refinement = Math.max(0, Math.min(5, refinement));
        this.setDamage(0.0F);
    }

    @Override
    public void tick() {
        super.tick();
        // If nothing is hit by tick 16, the server deploys the projectile where it is.
        if (!this.level().isClientSide && this.tickCount >= 16 && !this.deployed) {
            this.deploy(this.position());
        }
        // deploy never runs on the client, so in tick this is the client copy's only removal path.
        if (this.tickCount > 20) {
            this.discard();
        }
    }

    @Override
    public float getSpeed() {
        return 2.2F;
    }

    @Override
    public void trailParticles() {
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        if (!this.level().isClientSide && !this.deployed) {
            Entity entity = result.getEntity();
            LivingEntity owner = this.getOwner() instanceof LivingEntity living ? living : null;
            // Example: a target with 40 max health takes 15 + 4 = 19.
            if (entity instanceof LivingEntity living && living != owner && (owner == null || !DamageSources.isFriendlyFireBetween(owner, living))) {
                living.invulnerableTime = 0;
                DamageSources.applyDamage(living, 15.0F + living.getMaxHealth() * 0.10F,
                        FantasySchoolRegistry.STAR_VORTEX.get().getDamageSource(this, owner));
                if (this.refinement >= 5) {
                    living.forceAddEffect(new MobEffectInstance(FantasySchoolRegistry.STAR_PUNISHMENT_EFFECT, 200, 0), owner);
                }
            }
            // Deploys at the struck entity's position even when that entity was the owner or an
            // ally and took no damage.
            this.deploy(entity.position());
        }
        // This is reached on both sides and on repeat hits, outside the deployed guard.
        consumeEntityImpact(result, true);
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        if (!this.level().isClientSide && !this.deployed) {
            // Deploys at the exact hit point, then lets the base class handle the block hit before
            // the projectile is removed.
            this.deploy(result.getLocation());
        }
        super.onHitBlock(result);
        this.discard();
    }

    private void deploy(Vec3 position) {
        this.deployed = true;
        // Only 10% of deployments spawn a vortex, and the rest just remove the projectile.
        if (this.level().getRandom().nextFloat() < 0.1F) {
            LivingEntity owner = this.getOwner() instanceof LivingEntity living ? living : null;
            StarVortexEntity vortex = new StarVortexEntity(FantasySchoolRegistry.STAR_VORTEX_ENTITY.get(), this.level());
            // The vortex lasts 160 ticks and is not a spell vortex, so it never strikes. Each
            // pulse deals 15 plus 10% of max health from tier 1 up, or 5% at tier 0.
            vortex.configure(owner, this.refinement, 160, false, 15.0F,
                    this.refinement >= 1 ? 0.1F : 0.05F);
            vortex.setPos(position);
            this.level().addFreshEntity(vortex);
        }
        // discard runs even when no vortex spawns, so every deploy ends the projectile.
        this.discard();
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.refinement = tag.getInt("Refinement");
        this.deployed = tag.getBoolean("Deployed");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Refinement", this.refinement);
        tag.putBoolean("Deployed", this.deployed);
    }
}
