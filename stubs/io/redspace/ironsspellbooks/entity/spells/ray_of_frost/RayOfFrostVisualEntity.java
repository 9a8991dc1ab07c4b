// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.entity.spells.ray_of_frost.RayOfFrostVisualEntity:
// a short-lived ray drawn from its position to an end point.
package io.redspace.ironsspellbooks.entity.spells.ray_of_frost;

import io.redspace.ironsspellbooks.registries.EntityRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class RayOfFrostVisualEntity extends Entity {
    private Vec3 end = Vec3.ZERO;

    public RayOfFrostVisualEntity(EntityType<? extends RayOfFrostVisualEntity> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }

    public RayOfFrostVisualEntity(Level level, Vec3 start, Vec3 end, LivingEntity owner) {
        this(EntityRegistry.RAY_OF_FROST_VISUAL.get(), level);
        setPos(start);
        this.end = end;
        lookAlong(end.subtract(start));
    }

    public Vec3 getEnd() {
        return end;
    }

    @Override
    public void tick() {
        super.tick();
        if (tickCount > 15) {
            discard();
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }
}
