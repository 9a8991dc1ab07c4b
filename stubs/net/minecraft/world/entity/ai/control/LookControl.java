// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.LookControl (1.21.1): records the point looked at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    public LookControl(Mob mob) {
    }

    public void setLookAt(Entity entity, float maxYaw, float maxPitch) {
        setLookAt(entity.getEyePosition());
    }

    /**
     * Records nothing here, unlike Minecraft, which stores this as the point to turn toward.
     */
    public void setLookAt(Vec3 point) {
    }
}
