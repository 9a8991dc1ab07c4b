// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Projectile (1.21.1): an owned entity that is shot
// and, each tick, moves by its motion hitting what lies along that step.
package net.minecraft.world.entity.projectile;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) {
        ownerUUID = owner == null ? null : owner.getUUID();
        cachedOwner = owner;
    }

    public Entity getOwner() {
        if (cachedOwner != null && !cachedOwner.isRemoved()) {
            return cachedOwner;
        }
        return ownerUUID == null ? null : level().getEntity(ownerUUID);
    }

    /** Sets the motion along (x, y, z) at the given speed, spread by a small random error times inaccuracy. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 motion = new Vec3(x, y, z).normalize()
                .add(random.nextGaussian() * 0.0075 * inaccuracy, random.nextGaussian() * 0.0075 * inaccuracy, random.nextGaussian() * 0.0075 * inaccuracy)
                .scale(velocity);
        setDeltaMovement(motion);
        lookAlong(motion);
    }

    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        Vec3 direction = Entity.directionFromRotation(xRot, yRot);
        shoot(direction.x, direction.y, direction.z, velocity, inaccuracy);
        setDeltaMovement(getDeltaMovement().add(shooter.getDeltaMovement().x, shooter.onGround() ? 0.0 : shooter.getDeltaMovement().y, shooter.getDeltaMovement().z));
    }

    protected boolean canHitEntity(Entity target) {
        Entity owner = getOwner();
        return target.isPickable() && !target.isSpectator() && target.isAlive() && target != owner;
    }

    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult entityHit) {
            onHitEntity(entityHit);
        } else if (result instanceof BlockHitResult blockHit && result.getType() == HitResult.Type.BLOCK) {
            onHitBlock(blockHit);
        }
    }

    protected void onHitEntity(EntityHitResult result) {
    }

    protected void onHitBlock(BlockHitResult result) {
    }

    /**
     * Moves one step by the current motion. Entities the box runs into on the way are hit (all of them in path
     * order, or only the first; one it is already inside is not hit again), then the first solid block if blocks stop
     * it; the step ends early when a hit removes the projectile.
     */
    protected void stepAndCollide(boolean collidesWithBlocks, boolean allEntities) {
        Vec3 start = position().add(0.0, getBbHeight() / 2.0, 0.0);
        Vec3 motion = getDeltaMovement();
        Vec3 end = start.add(motion);
        BlockHitResult blockHit = null;
        if (collidesWithBlocks) {
            BlockHitResult clip = level().clip(start, end);
            if (clip.getType() == HitResult.Type.BLOCK) {
                blockHit = clip;
                end = clip.getLocation();
            }
        }
        AABB sweep = getBoundingBox().expandTowards(motion).inflate(1.0);
        List<Entity> candidates = level().getEntities(this, sweep, this::canHitEntity);
        Vec3 from = start;
        Vec3 to = end;
        List<EntityHitResult> hits = new ArrayList<>();
        for (Entity entity : candidates) {
            AABB box = entity.getBoundingBox().inflate(getBbWidth() / 2.0, getBbHeight() / 2.0, getBbWidth() / 2.0);
            if (!box.contains(from)) {
                box.clip(from, to).ifPresent(point -> hits.add(new EntityHitResult(entity, point)));
            }
        }
        hits.sort(Comparator.comparingDouble(hit -> hit.getLocation().distanceToSqr(from)));
        for (EntityHitResult hit : allEntities ? hits : hits.stream().limit(1).toList()) {
            onHit(hit);
            if (isRemoved()) {
                return;
            }
        }
        if (blockHit != null) {
            onHit(blockHit);
            if (isRemoved()) {
                return;
            }
        }
        setPos(position().add(motion));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (ownerUUID != null) {
            tag.putUUID("Owner", ownerUUID);
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.hasUUID("Owner")) {
            ownerUUID = tag.getUUID("Owner");
            cachedOwner = null;
        }
    }
}
