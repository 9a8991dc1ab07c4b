// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent: each entity type's spawn
// rule, replacing or combining with one set before.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterSpawnPlacementsEvent extends Event implements IModBusEvent {
    /**
     * Applies each rule to SpawnPlacements at once, while NeoForge collects the rules and installs
     * them after the event.
     */
    public <T extends Entity> void register(EntityType<T> type, SpawnPlacementType placement, Heightmap.Types heightmap,
                                            SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        SpawnPlacements.SpawnPredicate<T> rule = predicate;
        if (operation != Operation.REPLACE && SpawnPlacements.hasPlacement(type)) {
            boolean and = operation == Operation.AND;
            rule = (t, level, spawnType, pos, random) -> {
                boolean before = SpawnPlacements.checkSpawnRules(t, level, spawnType, pos, random);
                return and ? before && predicate.test(t, level, spawnType, pos, random) : before || predicate.test(t, level, spawnType, pos, random);
            };
        }
        SpawnPlacements.register(type, placement, heightmap, rule);
    }

    public enum Operation {
        OR, AND, REPLACE
    }
}
