// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel (1.21.1): the server side of a dimension. It also
// starts and stops players seeing each entity (by the entity type's tracking range).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.scores.Scoreboard;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final Map<Entity, Set<ServerPlayer>> seenBy = new HashMap<>();

    public ServerLevel(ResourceKey<Level> dimension, long seed, Scoreboard scoreboard) {
        super(dimension, false, seed, scoreboard);
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<ServerPlayer> players() {
        return (List<ServerPlayer>) super.players();
    }

    /** Adds an entity as it would come back from a saved chunk (EntityJoinLevelEvent with loadedFromDisk). */
    public boolean addEntityLoadedFromDisk(Entity entity) {
        return addEntity(entity, true);
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        // Sends nothing and returns count; Minecraft's ServerLevel sends a packet to each player
        // in reach and returns how many received it.
        return count;
    }

    @Override
    public void tick() {
        super.tick();
        updateTracking();
    }

    private void updateTracking() {
        for (Entity entity : new ArrayList<>(getAllEntitiesIncludingRemoved())) {
            Set<ServerPlayer> seen = seenBy.computeIfAbsent(entity, e -> new HashSet<>());
            double range = entity.getType().clientTrackingRange() * 16.0;
            for (ServerPlayer player : players()) {
                boolean inRange = !entity.isRemoved() && player != entity && player.distanceToSqr(entity) <= range * range;
                if (inRange && seen.add(player)) {
                    entity.startSeenByPlayer(player);
                } else if (!inRange && seen.remove(player)) {
                    entity.stopSeenByPlayer(player);
                }
            }
        }
        seenBy.keySet().removeIf(Entity::isRemoved);
    }

    private List<Entity> getAllEntitiesIncludingRemoved() {
        List<Entity> all = new ArrayList<>(getAllEntities());
        seenBy.keySet().stream().filter(Entity::isRemoved).forEach(all::add);
        return all;
    }
}
