// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.api.util.RaycastBuilder: the first entity
// (never the origin; hitboxes grown by bbInflation; passing the filter) or, when blocks count, solid block on a segment.
package io.redspace.ironsspellbooks.api.util;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class RaycastBuilder {
    private final Level level;
    private final Entity origin;
    private Vec3 start;
    private Vec3 end;
    private float range = 5.0F;
    private boolean checkForBlocks;
    private float bbInflation;
    private Predicate<Entity> filter = entity -> true;

    private RaycastBuilder(Level level, Entity origin) {
        this.level = level;
        this.origin = origin;
    }

    public static RaycastBuilder begin(Level level, Entity origin) {
        return new RaycastBuilder(level, origin);
    }

    public RaycastBuilder range(float range) {
        this.range = range;
        return this;
    }

    public RaycastBuilder start(Vec3 start) {
        this.start = start;
        return this;
    }

    public RaycastBuilder end(Vec3 end) {
        this.end = end;
        return this;
    }

    public RaycastBuilder checkForBlocks(boolean checkForBlocks) {
        this.checkForBlocks = checkForBlocks;
        return this;
    }

    public RaycastBuilder bbInflation(float inflation) {
        this.bbInflation = inflation;
        return this;
    }

    public RaycastBuilder filter(Predicate<Entity> filter) {
        this.filter = filter;
        return this;
    }

    public HitResult build() {
        Vec3 from = start != null ? start : origin.getEyePosition();
        Vec3 to = end != null ? end : from.add(origin.getLookAngle().scale(range));
        BlockHitResult blockHit = checkForBlocks ? level.clip(from, to) : null;
        if (blockHit != null && blockHit.getType() == HitResult.Type.BLOCK) {
            to = blockHit.getLocation();
        }
        Vec3 segmentEnd = to;
        HitResult entityHit = level.getEntities(origin, new AABB(from, to).inflate(1.0 + bbInflation),
                        entity -> entity.isPickable() && filter.test(entity)).stream()
                .map(entity -> entity.getBoundingBox().inflate(bbInflation).clip(from, segmentEnd)
                        .map(point -> new EntityHitResult(entity, point)).orElse(null))
                .filter(hit -> hit != null)
                .min(Comparator.comparingDouble(hit -> hit.getLocation().distanceToSqr(from)))
                .orElse(null);
        if (entityHit != null) {
            return entityHit;
        }
        return blockHit != null && blockHit.getType() == HitResult.Type.BLOCK ? blockHit
                : BlockHitResult.miss(to, net.minecraft.core.Direction.UP, net.minecraft.core.BlockPos.containing(to));
    }
}
