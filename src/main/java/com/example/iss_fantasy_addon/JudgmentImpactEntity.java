/*
 * Provides a short-lived, gravity-free effect entity with no synced or saved data; it exists to be
 * drawn by its renderer.
 */
package com.example.iss_fantasy_addon;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public final class JudgmentImpactEntity extends Entity {
    public JudgmentImpactEntity(EntityType<? extends JudgmentImpactEntity> type, Level level) {
        super(type, level);
        this.setNoGravity(true);
    }

    @Override
    public void tick() {
        super.tick();
        // Removal on tick 19 lines up with the renderer's fade, which reaches zero alpha at age
        // 19.
        if (this.tickCount > 18) {
            this.discard();
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
    }

    /**
     * The entity is never written to disk, so an impact cannot outlive a reload.
     */
    @Override
    public boolean shouldBeSaved() {
        return false;
    }
}
