// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.entity.mobs.ice_spider.IceSpiderEntity: a
// wall-climbing spider; normal is the surface it stands on (straight up on the ground).
package io.redspace.ironsspellbooks.entity.mobs.ice_spider;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.constant.DefaultAnimations;
import software.bernie.geckolib.util.GeckoLibUtil;

public class IceSpiderEntity extends Monster implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Nothing in this stub changes normal, so it stays straight up and lastNormal copies it each
     * tick, unlike the mod's spider, whose normal follows the wall it climbs.
     */
    public Vec3 normal = new Vec3(0.0, 1.0, 0.0);
    public Vec3 lastNormal = normal;
    private int emergeTicks;

    public IceSpiderEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder prepareAttributes() {
        return createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 60.0)
                .add(Attributes.ATTACK_DAMAGE, 8.0)
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.FOLLOW_RANGE, 40.0);
    }

    /** Starts the 40-tick animation of climbing out of the ground. */
    public void setEmergeFromGround() {
        emergeTicks = 40;
    }

    public boolean isEmerging() {
        return emergeTicks > 0;
    }

    @Override
    public void tick() {
        super.tick();
        lastNormal = normal;
        if (emergeTicks > 0) {
            emergeTicks--;
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(DefaultAnimations.genericWalkIdleController(this));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
