// Stand-in for Minecraft's net.minecraft.world.entity.Entity (1.21.1): position, motion with block collision, box,
// rotation, ticking, removal, save data and the NeoForge persistent data tag.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;

/**
 * A reduced entity with no passengers, fire, water or custom names.
 */
public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final RandomSource UUIDS = RandomSource.create(0x5EED_1D5L);
    protected final RandomSource random;
    public int tickCount;
    public int invulnerableTime;
    public boolean hasImpulse;
    public float fallDistance;
    private final int id = NEXT_ID.incrementAndGet();
    private final EntityType<?> type;
    private Level level;
    private UUID uuid;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private float yRot;
    private float xRot;
    private boolean onGround;
    private boolean noGravity;
    private boolean invulnerable;
    private boolean shiftKeyDown;
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    private Collection<ItemEntity> capturedDrops;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // The entity's random is seeded from the level's, and UUIDs come from one fixed-seed
        // source shared by all entities, so each run yields the same UUID order; the game uses
        // unseeded randoms for both.
        this.random = RandomSource.create(level.random.nextLong());
        this.uuid = new UUID(UUIDS.nextLong(), UUIDS.nextLong());
        defineSynchedData(new SynchedEntityData.Builder());
        setPos(0.0, 0.0, 0.0);
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public String getScoreboardName() {
        return uuid.toString();
    }

    public PlayerTeam getTeam() {
        return level.getScoreboard().getPlayersTeam(getScoreboardName());
    }

    public boolean isAlliedTo(Entity other) {
        PlayerTeam team = getTeam();
        return team != null && team == other.getTeam();
    }

    public RandomSource getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    /**
     * Only the type's translated name: no custom name, team colour or hover text as in the game.
     */
    public Component getDisplayName() {
        return Component.translatable(type.getDescriptionId());
    }

    public Component getName() {
        return getDisplayName();
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    // ---- position, box and rotation ----

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        float width = getBbWidth();
        bb = new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + getBbHeight(), z + width / 2);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    protected float dimensionScale() {
        return 1.0F;
    }

    public float getBbWidth() {
        return type.getWidth() * dimensionScale();
    }

    public float getBbHeight() {
        return type.getHeight() * dimensionScale();
    }

    public AABB getBoundingBox() {
        return bb;
    }

    public float getEyeHeight() {
        return getBbHeight() * 0.85F;
    }

    public Vec3 getEyePosition() {
        return position.add(0.0, getEyeHeight(), 0.0);
    }

    public double getEyeY() {
        return position.y + getEyeHeight();
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    /** The unit vector for a pitch and yaw in degrees (yaw 0 looks along +Z, pitch 90 straight down). */
    public static Vec3 directionFromRotation(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /**
     * Ignores partialTick, where the game blends from the previous rotation.
     */
    public Vec3 getViewVector(float partialTick) {
        return directionFromRotation(getXRot(), getYRot());
    }

    public Vec3 getLookAngle() {
        return getViewVector(1.0F);
    }

    public Vec3 getForward() {
        return getLookAngle();
    }

    /** Turns the entity to face along the given direction. */
    public void lookAlong(Vec3 direction) {
        Vec3 d = direction.normalize();
        setYRot((float) Math.toDegrees(Math.atan2(-d.x, d.z)));
        setXRot((float) Math.toDegrees(-Math.asin(Math.max(-1.0, Math.min(1.0, d.y)))));
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    public double distanceToSqr(Entity other) {
        return position.distanceToSqr(other.position);
    }

    public double distanceToSqr(Vec3 pos) {
        return position.distanceToSqr(pos);
    }

    public double distanceToSqr(double x, double y, double z) {
        return position.distanceToSqr(new Vec3(x, y, z));
    }

    // ---- motion ----

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public void push(double x, double y, double z) {
        setDeltaMovement(deltaMovement.add(x, y, z));
        hasImpulse = true;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean onGround() {
        return onGround;
    }

    /** Moves by delta, stopped by the level's solid blocks (y, then x, then z), and tracks falling. */
    public void move(Vec3 delta) {
        AABB box = getBoundingBox();
        List<AABB> blocks = level.getBlockCollisions(box.expandTowards(delta));
        double dy = delta.y;
        for (AABB block : blocks) {
            dy = clip(block, box, dy, 1);
        }
        box = box.move(0, dy, 0);
        // X is always clipped before z, and there is no step-up; the game clips z first when its
        // movement is larger and lets entities step up low blocks.
        double dx = delta.x;
        for (AABB block : blocks) {
            dx = clip(block, box, dx, 0);
        }
        box = box.move(dx, 0, 0);
        double dz = delta.z;
        for (AABB block : blocks) {
            dz = clip(block, box, dz, 2);
        }
        setPos(position.add(dx, dy, dz));
        boolean landed = delta.y < 0 && dy != delta.y;
        onGround = landed;
        // Sideways hits leave x and z motion as they are; the game zeroes the blocked axis.
        if (dy != delta.y) {
            deltaMovement = new Vec3(deltaMovement.x, 0.0, deltaMovement.z);
        }
        if (landed) {
            checkFallDamage();
            fallDistance = 0.0F;
        } else if (dy < 0) {
            fallDistance -= (float) dy;
        }
    }

    private static double clip(AABB block, AABB box, double d, int axis) {
        double[] bMin = {block.minX, block.minY, block.minZ};
        double[] bMax = {block.maxX, block.maxY, block.maxZ};
        double[] min = {box.minX, box.minY, box.minZ};
        double[] max = {box.maxX, box.maxY, box.maxZ};
        for (int other = 0; other < 3; other++) {
            if (other != axis && (max[other] <= bMin[other] || min[other] >= bMax[other])) {
                return d;
            }
        }
        if (d > 0 && max[axis] <= bMin[axis]) {
            return Math.min(d, bMin[axis] - max[axis]);
        }
        if (d < 0 && min[axis] >= bMax[axis]) {
            return Math.max(d, bMax[axis] - min[axis]);
        }
        return d;
    }

    protected void checkFallDamage() {
    }

    // ---- ticking and removal ----

    public void tick() {
        baseTick();
    }

    public void baseTick() {
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public void remove(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
        }
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /**
     * The game also lets creative players harm invulnerable entities and makes fire-immune ones
     * ignore fire.
     */
    public boolean isInvulnerableTo(DamageSource source) {
        return isRemoved() || invulnerable && !source.is(DamageTypes.GENERIC_KILL);
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public boolean shouldBeSaved() {
        return !isRemoved();
    }

    public boolean shouldRenderAtSqrDistance(double distanceSqr) {
        // Uses the longest side; the game uses the box's average side and a view-distance scale.
        double size = Math.max(bb.getXsize(), Math.max(bb.getYsize(), bb.getZsize())) * 64.0;
        return distanceSqr < size * size;
    }

    public void startSeenByPlayer(ServerPlayer player) {
    }

    public void stopSeenByPlayer(ServerPlayer player) {
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
    }

    public ItemEntity spawnAtLocation(ItemStack stack) {
        if (stack.isEmpty() || level.isClientSide) {
            return null;
        }
        // No pickup delay is set on the item, unlike the game, which gives dropped items a default
        // one.
        ItemEntity item = new ItemEntity(level, getX(), getY(), getZ(), stack);
        if (capturedDrops != null) {
            capturedDrops.add(item);
        } else {
            level.addFreshEntity(item);
        }
        return item;
    }

    /** NeoForge: while a collection is set, spawnAtLocation puts items there instead of into the level. */
    public Collection<ItemEntity> captureDrops(Collection<ItemEntity> drops) {
        Collection<ItemEntity> previous = capturedDrops;
        capturedDrops = drops;
        return previous;
    }

    // ---- save data ----

    public boolean save(CompoundTag tag) {
        tag.putString("id", BuiltInRegistries.ENTITY_TYPE.getKey(type).toString());
        saveWithoutId(tag);
        // Always true here; the game returns false for a passenger.
        return true;
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // PosX, PosY and PosZ are this stub's own keys; the game saves a Pos list along with
        // motion, rotation and more.
        tag.putDouble("PosX", getX());
        tag.putDouble("PosY", getY());
        tag.putDouble("PosZ", getZ());
        tag.putUUID("UUID", uuid);
        if (persistentData != null) {
            tag.put("NeoForgeData", persistentData.copy());
        }
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        setPos(tag.getDouble("PosX"), tag.getDouble("PosY"), tag.getDouble("PosZ"));
        if (tag.hasUUID("UUID")) {
            uuid = tag.getUUID("UUID");
        }
        if (tag.contains("NeoForgeData")) {
            persistentData = tag.getCompound("NeoForgeData").copy();
        }
        readAdditionalSaveData(tag);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + BuiltInRegistries.ENTITY_TYPE.getKey(type) + " at " + position + "]";
    }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, CHANGED_DIMENSION
    }
}
