// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.entity.spells.magic_arrow.MagicArrowProjectile:
// a spell projectile with no gravity. Each tick it moves by its motion, hitting every entity along the step
// (onHitEntity; it passes through them) and, when collidesWithBlocks holds, the first solid block (onHitBlock). It
// remembers its victims, leaves trail particles and is gone after 200 ticks.
package io.redspace.ironsspellbooks.entity.spells.magic_arrow;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import io.redspace.ironsspellbooks.registries.EntityRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class MagicArrowProjectile extends Projectile {
    protected final Set<UUID> victims = new HashSet<>();
    private float damage;

    public MagicArrowProjectile(EntityType<? extends MagicArrowProjectile> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }

    public MagicArrowProjectile(Level level, LivingEntity shooter) {
        this(EntityRegistry.MAGIC_ARROW_PROJECTILE.get(), level);
        setOwner(shooter);
    }

    public float getDamage() {
        return damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public float getSpeed() {
        return 3.0F;
    }

    public boolean collidesWithBlocks() {
        return true;
    }

    /** Sets the motion along the direction at getSpeed(). */
    public void shoot(Vec3 direction) {
        setDeltaMovement(direction.normalize().scale(getSpeed()));
        lookAlong(direction);
    }

    public void trailParticles() {
        if (level() instanceof ServerLevel server) {
            server.sendParticles(ParticleTypes.ELECTRIC_SPARK, getX(), getY(), getZ(), 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /** Marks the impact on an entity with particles where it happened; the projectile flies on. */
    protected void consumeEntityImpact(EntityHitResult result, boolean spawnParticles) {
        if (spawnParticles && level() instanceof ServerLevel server) {
            Vec3 at = result.getLocation();
            server.sendParticles(ParticleTypes.ELECTRIC_SPARK, at.x, at.y, at.z, 5, 0.1, 0.1, 0.1, 0.05);
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) {
            setPos(position().add(getDeltaMovement()));
        } else {
            stepAndCollide(collidesWithBlocks(), true);
        }
        if (!isRemoved()) {
            trailParticles();
            if (tickCount > 200) {
                discard();
            }
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        if (victims.add(result.getEntity().getUUID())) {
            result.getEntity().hurt(damageSources().source(net.minecraft.world.damagesource.DamageTypes.MAGIC, this, getOwner()), damage);
        }
        consumeEntityImpact(result, true);
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        discard();
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putFloat("Damage", damage);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        damage = tag.getFloat("Damage");
    }
}
