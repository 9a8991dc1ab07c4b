package com.example.iss_fantasy_addon;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import standin.Host;
import standin.Launcher;

/**
 * Loads the mod through the stand-in launcher and builds small worlds to act in, as a player would.
 */
final class Fixtures {
    static final Block STONE = new Block(BlockBehaviour.Properties.of());
    private static final AtomicInteger PLAYERS = new AtomicInteger();

    private Fixtures() {
    }

    static Host server() {
        return Launcher.load(Dist.DEDICATED_SERVER);
    }

    static Host client() {
        return Launcher.load(Dist.CLIENT);
    }

    /** An empty overworld of its own, on whichever side the mod was loaded (the server side by default). */
    static ServerLevel level() {
        return (Launcher.loaded() != null ? Launcher.loaded() : server()).freshLevel(Level.OVERWORLD);
    }

    /** Solid ground whose top is at y, reaching radius blocks out from (0, 0). */
    static void floor(Level level, int radius, int y) {
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                level.setBlock(new BlockPos(x, y - 1, z), STONE.defaultBlockState(), 3);
            }
        }
    }

    static ServerPlayer player(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level, "player" + PLAYERS.incrementAndGet());
        player.setPos(x, y, z);
        level.addFreshEntity(player);
        return player;
    }

    /** A player with 1024 health, to stand through a boss fight. */
    static ServerPlayer sturdyPlayer(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = player(level, x, y, z);
        player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1024.0);
        player.setHealth(1024.0F);
        return player;
    }

    /** Uses the stack in the main hand through the server's item-use path, as a right-click does. */
    static InteractionResult use(ServerPlayer player, ItemStack stack) {
        return player.gameMode.useItem(player, player.serverLevel(), stack, InteractionHand.MAIN_HAND);
    }

    static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level);
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    /** Turns the entity so it looks at the other entity's middle. */
    static void lookAt(Entity entity, Entity target) {
        entity.lookAlong(target.position().add(0.0, target.getBbHeight() / 2.0, 0.0).subtract(entity.getEyePosition()));
    }

    static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    static Vec3 at(double x, double y, double z) {
        return new Vec3(x, y, z);
    }
}
