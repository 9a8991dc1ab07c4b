/*
 * Carries a beam as an offset from its own position, plus two style flags, for the beam renderer
 * to draw. The server builds it with a start and end, then ships the offset and flags in the spawn
 * packet through writeSpawnData and readSpawnData. It is never saved, has no gravity, and discards
 * itself a few ticks after spawning.
 */
package com.example.iss_fantasy_addon;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.entity.IEntityWithComplexSpawn;

public final class MoonLaserVisualEntity extends Entity implements IEntityWithComplexSpawn {
    /**
     * Offset from the entity position to the beam end, not the end's absolute position.
     */
    private double beamX;
    private double beamY;
    private double beamZ;
    private boolean punishment;
    private boolean enderBeam;

    /**
     * Used by the entity type, and also by the other constructors, so gravity is off for every
     * instance.
     */
    public MoonLaserVisualEntity(EntityType<? extends MoonLaserVisualEntity> type, Level level) {
        super(type, level);
        this.setNoGravity(true);
    }

    public MoonLaserVisualEntity(Level level, Vec3 start, Vec3 end) {
        // A plain beam: neither punishment nor ender.
        this(level, start, end, false);
    }

    public MoonLaserVisualEntity(Level level, Vec3 start, Vec3 end, boolean punishment) {
        this(FantasySchoolRegistry.MOON_LASER_VISUAL.get(), level);
        this.setPos(start);
        Vec3 beam = end.subtract(start);
        this.beamX = beam.x;
        this.beamY = beam.y;
        this.beamZ = beam.z;
        this.punishment = punishment;
    }

    /**
     * Ender beams are built only through this factory, since no constructor sets the flag.
     */
    public static MoonLaserVisualEntity enderBeam(Level level, Vec3 start, Vec3 end) {
        MoonLaserVisualEntity entity = new MoonLaserVisualEntity(level, start, end, false);
        entity.enderBeam = true;
        return entity;
    }

    public Vec3 getBeam() {
        return new Vec3(this.beamX, this.beamY, this.beamZ);
    }

    public boolean isPunishment() {
        return punishment;
    }

    public boolean isEnderBeam() {
        return enderBeam;
    }

    @Override
    public void tick() {
        super.tick();
        // Plain beams go once tickCount exceeds 3, punishment and ender beams once it exceeds 7.
        if (this.tickCount > (punishment || enderBeam ? 7 : 3)) {
            this.discard();
        }
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distanceSqr) {
        // Punishment beams stay visible out to 256 blocks; the others keep the default range.
        if (punishment) {
            return distanceSqr < 256.0D * 256.0D;
        }
        return super.shouldRenderAtSqrDistance(distanceSqr);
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

    @Override
    public boolean shouldBeSaved() {
        // Never written to disk, so a saved world keeps no leftover beams.
        return false;
    }

    @Override
    public void writeSpawnData(RegistryFriendlyByteBuf buffer) {
        // Field order here must match readSpawnData exactly, or the client reads the wrong values.
        buffer.writeDouble(this.beamX);
        buffer.writeDouble(this.beamY);
        buffer.writeDouble(this.beamZ);
        buffer.writeBoolean(this.punishment);
        buffer.writeBoolean(this.enderBeam);
    }

    @Override
    public void readSpawnData(RegistryFriendlyByteBuf buffer) {
        this.beamX = buffer.readDouble();
        this.beamY = buffer.readDouble();
        this.beamZ = buffer.readDouble();
        this.punishment = buffer.readBoolean();
        this.enderBeam = buffer.readBoolean();
    }
}
