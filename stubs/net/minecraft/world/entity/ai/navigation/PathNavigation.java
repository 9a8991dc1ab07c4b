// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation (1.21.1). Pathfinding is a host
// feature that is not rebuilt: this records where the mob was last asked to go.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private Vec3 targetPos;

    public PathNavigation(Mob mob) {
    }

    public boolean moveTo(Entity entity, double speed) {
        return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        targetPos = new Vec3(x, y, z);
        return true;
    }

    public void stop() {
        targetPos = null;
    }

    public boolean isDone() {
        return targetPos == null;
    }

    public Vec3 getTargetPos() {
        return targetPos;
    }
}
