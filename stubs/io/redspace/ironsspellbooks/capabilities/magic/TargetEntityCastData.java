// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData: the
// target a pre-cast check picked.
package io.redspace.ironsspellbooks.capabilities.magic;

import java.util.UUID;

import io.redspace.ironsspellbooks.api.spells.ICastData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class TargetEntityCastData implements ICastData {
    private final UUID targetUUID;

    public TargetEntityCastData(LivingEntity target) {
        this.targetUUID = target.getUUID();
    }

    /**
     * The target if it is still a living entity in the level, else null. Generic so that callers on Java 17 may both
     * assign it to a LivingEntity and test it with instanceof.
     */
    @SuppressWarnings("unchecked")
    public <T extends Entity> T getTarget(ServerLevel level) {
        return level.getEntity(targetUUID) instanceof LivingEntity living ? (T) living : null;
    }
}
