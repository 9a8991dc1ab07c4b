// Stand-in for Minecraft's net.minecraft.world.entity.projectile.AbstractArrow (1.21.1): falls under gravity, hits
// the first entity in its path for ceil(speed × base damage) (a critical arrow adds up to half again), and stops
// in the first block.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;
    private boolean critArrow;
    private boolean inGround;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickupItem, ItemStack firedFromWeapon) {
        this(type, level);
        setOwner(owner);
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
    }

    public double getBaseDamage() {
        return baseDamage;
    }

    public void setBaseDamage(double baseDamage) {
        this.baseDamage = baseDamage;
    }

    public boolean isCritArrow() {
        return critArrow;
    }

    public void setCritArrow(boolean critArrow) {
        this.critArrow = critArrow;
    }

    @Override
    public void tick() {
        super.tick();
        if (inGround) {
            return;
        }
        if (!level().isClientSide) {
            stepAndCollide(true, false);
        } else {
            setPos(position().add(getDeltaMovement()));
        }
        if (!isRemoved() && !inGround) {
            // Always 0.99 here; Minecraft slows arrows in water far more.
            Vec3 motion = getDeltaMovement().scale(0.99);
            setDeltaMovement(isNoGravity() ? motion : motion.add(0.0, -0.05, 0.0));
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        int damage = (int) Math.ceil(Math.max(0.0, getDeltaMovement().length() * baseDamage));
        if (critArrow) {
            damage += random.nextInt(damage / 2 + 2);
        }
        result.getEntity().hurt(damageSources().arrow(this, getOwner()), damage);
        // Discarded whether or not the hit lands; in Minecraft an arrow whose hit is refused
        // bounces off.
        discard();
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        setPos(result.getLocation());
        setDeltaMovement(Vec3.ZERO);
        // Stays stuck for good; Minecraft despawns a stuck arrow after 1200 ticks.
        inGround = true;
    }
}
