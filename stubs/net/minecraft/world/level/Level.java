// Stand-in for Minecraft's net.minecraft.world.level.Level (1.21.1): a dimension with sparse blocks, entities, a
// game clock (20 ticks a second, a 24000-tick day in the overworld) and the sounds played in it, kept for reading.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public abstract class Level {
    public static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension"));
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(DIMENSION, ResourceLocation.withDefaultNamespace("the_end"));
    public final boolean isClientSide;
    public final RandomSource random;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final List<PlayedSound> sounds = new ArrayList<>();
    private final Scoreboard scoreboard;
    private final DamageSources damageSources = new DamageSources();
    private long gameTime;
    private long dayTime;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide, long seed, Scoreboard scoreboard) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        // Seeded from the constructor argument, so runs repeat; Minecraft's level random is
        // created unseeded.
        this.random = RandomSource.create(seed);
        this.scoreboard = scoreboard;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public RandomSource getRandom() {
        return random;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    /** Day in the overworld from tick 0 to 12999 of each 24000-tick day; the other dimensions have none. */
    public boolean isDay() {
        // Minecraft instead checks whether the sky darkness is low, which rain and thunder also
        // raise.
        return dimension == OVERWORLD && Math.floorMod(dayTime, 24000L) < 13000L;
    }

    public Difficulty getDifficulty() {
        // Always NORMAL; Minecraft reads the world's chosen difficulty.
        return Difficulty.NORMAL;
    }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance(getDifficulty());
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.INSTANCE;
    }

    public RecipeManager getRecipeManager() {
        return RecipeManager.loaded();
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public int getMinBuildHeight() {
        // Fixed for every dimension; Minecraft takes it from the dimension type, 0 in the Nether.
        return -64;
    }

    // ---- blocks ----

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Flags are ignored and no neighbour updates happen; Minecraft returns false for an unchanged
     * block.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        return true;
    }

    /** The unit boxes of the solid blocks that intersect the box. */
    public List<AABB> getBlockCollisions(AABB box) {
        List<AABB> boxes = new ArrayList<>();
        for (BlockPos pos : blocks.keySet()) {
            // Every stored block is a full unit cube, whatever its real collision shape.
            AABB block = new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
            if (block.intersects(box)) {
                boxes.add(block);
            }
        }
        return boxes;
    }

    /** The first solid block on the segment, or a miss at its end. */
    public BlockHitResult clip(Vec3 from, Vec3 to) {
        BlockHitResult best = null;
        double bestDistance = Double.MAX_VALUE;
        for (BlockPos pos : blocks.keySet()) {
            AABB block = new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
            Vec3 hit = block.clip(from, to).orElse(null);
            if (hit != null && hit.distanceToSqr(from) < bestDistance) {
                bestDistance = hit.distanceToSqr(from);
                // The face is always UP, whichever side the segment enters.
                best = new BlockHitResult(hit, Direction.UP, pos, false);
            }
        }
        return best != null ? best : BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to));
    }

    // ---- entities ----

    /** Adds an entity unless an EntityJoinLevelEvent listener cancels it. */
    public boolean addFreshEntity(Entity entity) {
        return addEntity(entity, false);
    }

    protected boolean addEntity(Entity entity, boolean loadedFromDisk) {
        if (entity.isRemoved() || NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, loadedFromDisk)).isCanceled()) {
            return false;
        }
        // A second entity with the same UUID replaces the first; Minecraft's server level refuses
        // it.
        entities.put(entity.getUUID(), entity);
        return true;
    }

    public Entity getEntity(UUID uuid) {
        Entity entity = entities.get(uuid);
        return entity == null || entity.isRemoved() ? null : entity;
    }

    public Collection<Entity> getAllEntities() {
        return entities.values().stream().filter(entity -> !entity.isRemoved()).toList();
    }

    public List<? extends Player> players() {
        return entities.values().stream().filter(entity -> entity instanceof Player && !entity.isRemoved()).map(Player.class::cast).toList();
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return entities.values().stream()
                .filter(entity -> entity != except && !entity.isRemoved() && entity.getBoundingBox().intersects(box) && filter.test(entity))
                .toList();
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, entity -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.values().stream()
                .filter(entity -> type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(box))
                .map(type::cast).filter(filter).toList();
    }

    /** One game tick: the clock advances and every entity ticks (NeoForge's EntityTickEvent around each). */
    public void tick() {
        gameTime++;
        // Advances even when the daylight cycle game rule is off, unlike Minecraft's server.
        dayTime++;
        for (Entity entity : new ArrayList<>(entities.values())) {
            if (!entity.isRemoved()) {
                entity.tickCount++;
                if (!NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity)).isCanceled()) {
                    entity.tick();
                    NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
                }
            }
        }
        entities.values().removeIf(entity -> entity.isRemoved() && !(entity instanceof Player));
    }

    // ---- sounds ----

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only recorded; Minecraft sends it to nearby players other than except.
        sounds.add(new PlayedSound(except, new Vec3(x, y, z), sound, source, volume, pitch));
    }

    public void playSound(Player except, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        playSound(except, x, y, z, sound.value(), source, volume, pitch);
    }

    /** Every sound played in this level, oldest first. */
    public List<PlayedSound> getPlayedSounds() {
        return sounds;
    }

    public record PlayedSound(Player except, Vec3 pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
