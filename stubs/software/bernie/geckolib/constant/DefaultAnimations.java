// Stand-in for GeckoLib's software.bernie.geckolib.constant.DefaultAnimations: the stock controllers.
package software.bernie.geckolib.constant;

import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;

public final class DefaultAnimations {
    private DefaultAnimations() {
    }

    /** Plays "move.walk" while the entity moves sideways, else "misc.idle". */
    public static <T extends GeoAnimatable> AnimationController<T> genericWalkIdleController(T animatable) {
        return new AnimationController<>(animatable, "Walk/Idle", entity -> entity instanceof Entity moving
                && moving.getDeltaMovement().horizontalDistance() > 0.015 ? "move.walk" : "misc.idle");
    }
}
