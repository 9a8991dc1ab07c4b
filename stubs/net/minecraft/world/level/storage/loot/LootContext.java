// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootContext (1.21.1): what a loot roll is for.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

public class LootContext {
    private final ServerLevel level;
    private final DamageSource damageSource;
    private final RandomSource random;

    /**
     * The entity is discarded here; Minecraft's context keeps it as the this_entity parameter.
     */
    public LootContext(ServerLevel level, Entity thisEntity, DamageSource damageSource, RandomSource random) {
        this.level = level;
        this.damageSource = damageSource;
        this.random = random;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public DamageSource getDamageSource() {
        return damageSource;
    }

    public RandomSource getRandom() {
        return random;
    }
}
