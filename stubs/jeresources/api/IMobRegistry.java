// Stand-in for Just Enough Resources' jeresources.api.IMobRegistry: the drops listed for each mob.
package jeresources.api;

import jeresources.api.drop.LootDrop;
import net.minecraft.world.entity.LivingEntity;

public interface IMobRegistry {
    void register(LivingEntity entity, LootDrop... drops);
}
