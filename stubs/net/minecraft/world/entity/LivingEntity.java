// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity (1.21.1): health, attributes, effects, equipment
// modifiers, the hurt pipeline (NeoForge's incoming-damage, armor, damage and death events), death loot, item use,
// falling and simple gravity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    protected float lastHurt;
    private float health;
    private boolean dead;
    protected int deathTime;
    private LivingEntity lastHurtByMob;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;
    private int autoSpinAttackTicks;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        // Only five attributes; the game's list also has scale, gravity, safe fall distance and
        // more.
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR)
                .add(Attributes.ARMOR_TOUGHNESS);
    }

    @Override
    protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {
    }

    @Override
    public void addAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        tag.putFloat("Health", health);
        tag.put("attributes", attributes.save());
    }

    @Override
    public void readAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        if (tag.contains("attributes")) {
            attributes.load(tag.getCompound("attributes"));
        }
        if (tag.contains("Health")) {
            setHealth(tag.getFloat("Health"));
        }
    }

    @Override
    protected float dimensionScale() {
        return getScale();
    }

    public float getScale() {
        // Fixed at 1; the game reads the SCALE attribute.
        return 1.0F;
    }

    @Override
    public float getEyeHeight() {
        return getBbHeight() * 0.85F;
    }

    // ---- attributes and health ----

    public AttributeMap getAttributes() {
        return attributes;
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    public double getAttributeBaseValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getAttribute(attribute);
        return instance == null ? 0.0 : instance.getBaseValue();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(getMaxHealth(), health));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        if (health > 0.0F) {
            setHealth(health + amount);
        }
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0.0F;
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    public int getArmorValue() {
        return (int) Math.floor(getAttributeValue(Attributes.ARMOR));
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public void setLastHurtByMob(LivingEntity mob) {
        lastHurtByMob = mob;
    }

    // ---- damage ----

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide || isDeadOrDying()) {
            return false;
        }
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled()) {
            return false;
        }
        amount = incoming.getAmount();
        boolean fullHit = true;
        // Only GENERIC_KILL skips the cooldown here; the game skips it for the whole
        // bypasses-cooldown tag. Shield blocking and knockback are absent.
        if (invulnerableTime > 10 && !source.is(DamageTypes.GENERIC_KILL)) {
            if (amount <= lastHurt) {
                return false;
            }
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
            fullHit = false;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
        }
        if (source.getEntity() instanceof LivingEntity attacker) {
            setLastHurtByMob(attacker);
        }
        if (isDeadOrDying()) {
            // Dies without the totem check the game makes first, and the death sound is played
            // from die rather than from hurt.
            die(source);
        } else if (fullHit) {
            SoundEvent sound = getHurtSound(source);
            if (sound != null) {
                playSound(sound, 1.0F, 1.0F);
            }
        }
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) {
            return;
        }
        // Skips the resistance effect, protection enchantments and absorption hearts the game
        // applies, and posts no LivingDamageEvent.Post afterwards.
        amount = getDamageAfterArmorAbsorb(source, amount);
        LivingDamageEvent.Pre pre = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount));
        amount = pre.getNewDamage();
        if (amount > 0.0F) {
            setHealth(getHealth() - amount);
        }
    }

    /** Worn armor loses a quarter of the damage (at least 1) in durability, then absorbs by the armor rule. */
    protected float getDamageAfterArmorAbsorb(DamageSource source, float amount) {
        if (DamageTypes.BYPASSES_ARMOR.stream().anyMatch(source::is)) {
            return amount;
        }
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack armor = getItemBySlot(slot);
            if (slot.isArmor() && armor.getItem() instanceof net.minecraft.world.item.ArmorItem) {
                armor.hurtAndBreak(Math.max(1, (int) (amount / 4.0F)), this, slot);
            }
        }
        return CombatRules.getDamageAfterAbsorb(amount, getArmorValue(), (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS));
    }

    protected SoundEvent getHurtSound(DamageSource source) {
        return null;
    }

    protected SoundEvent getDeathSound() {
        return null;
    }

    /** As in NeoForge, the death event is posted before the check that the entity is not dead already. */
    public void die(DamageSource source) {
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled() || isRemoved() || dead) {
            return;
        }
        dead = true;
        if (level() instanceof ServerLevel serverLevel) {
            dropAllDeathLoot(serverLevel, source);
        }
        SoundEvent sound = getDeathSound();
        if (sound != null) {
            playSound(sound, 1.0F, 1.0F);
        }
    }

    /** A dead entity stays 20 ticks (its death animation), then this removes it. */
    protected void removeAfterDeath() {
        remove(RemovalReason.KILLED);
    }

    /** Rolls the loot table (through the global loot modifiers), adds the custom drops, then LivingDropsEvent. */
    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        List<ItemEntity> drops = new ArrayList<>();
        Collection<ItemEntity> previous = captureDrops(drops);
        // Any attacking entity counts; the game counts only a recent player hit. Equipment and
        // experience are never dropped here.
        boolean recentlyHit = source.getEntity() != null;
        LootTable table = LootTable.byId(getType().getDefaultLootTable());
        if (table != null) {
            table.getRandomItems(new LootContext(level, this, source, level.getRandom())).forEach(this::spawnAtLocation);
        }
        dropCustomDeathLoot(level, source, recentlyHit);
        captureDrops(previous);
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, recentlyHit)).isCanceled()) {
            drops.forEach(level::addFreshEntity);
        }
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
    }

    @Override
    protected void checkFallDamage() {
        if (fallDistance > 0.0F) {
            causeFallDamage(fallDistance, 1.0F, damageSources().fall());
        }
    }

    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = NeoForge.EVENT_BUS.post(new LivingFallEvent(this, distance, multiplier));
        if (event.isCanceled()) {
            return false;
        }
        // A fixed 3 blocks are safe and jump boost is ignored; the game uses the
        // safe-fall-distance and fall-damage-multiplier attributes, and plays a fall sound.
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        return damage > 0 && hurt(source, damage);
    }

    // ---- effects ----

    public boolean addEffect(MobEffectInstance instance) {
        return addEffect(instance, null);
    }

    /**
     * Neither this nor removeEffect posts NeoForge's effect events, and there is no canBeAffected
     * check as in the game.
     */
    public boolean addEffect(MobEffectInstance instance, Entity source) {
        MobEffectInstance existing = activeEffects.get(instance.getEffect());
        if (existing == null) {
            activeEffects.put(instance.getEffect(), instance);
            instance.getEffect().value().addAttributeModifiers(attributes, instance.getAmplifier());
            return true;
        }
        if (existing.update(instance)) {
            existing.getEffect().value().addAttributeModifiers(attributes, existing.getAmplifier());
            return true;
        }
        return false;
    }

    public void forceAddEffect(MobEffectInstance instance, Entity source) {
        MobEffectInstance old = activeEffects.put(instance.getEffect(), instance);
        if (old != null) {
            old.getEffect().value().removeAttributeModifiers(attributes);
        }
        instance.getEffect().value().addAttributeModifiers(attributes, instance.getAmplifier());
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed != null) {
            removed.getEffect().value().removeAttributeModifiers(attributes);
        }
        return removed != null;
    }

    protected void tickEffects() {
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            if (activeEffects.get(instance.getEffect()) == instance && !instance.tick(this)) {
                removeEffect(instance.getEffect());
            }
        }
    }

    // ---- equipment ----

    public abstract ItemStack getItemBySlot(EquipmentSlot slot);

    public abstract void setItemSlot(EquipmentSlot slot, ItemStack stack);

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** Moves the item modifiers of the slots whose item changed: every old stack's go first, then every new stack's come. */
    public void detectEquipmentUpdates() {
        // Posts no LivingEquipmentChangeEvent, unlike NeoForge.
        Map<EquipmentSlot, ItemStack> changed = new EnumMap<>(EquipmentSlot.class);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (!ItemStack.matches(getItemBySlot(slot), lastEquipment.getOrDefault(slot, ItemStack.EMPTY))) {
                changed.put(slot, getItemBySlot(slot));
            }
        }
        changed.keySet().forEach(slot -> lastEquipment.getOrDefault(slot, ItemStack.EMPTY).forEachModifier(slot, (attribute, modifier) -> {
            AttributeInstance instance = getAttribute(attribute);
            if (instance != null) {
                instance.removeModifier(modifier.id());
            }
        }));
        changed.forEach((slot, current) -> {
            current.forEachModifier(slot, (attribute, modifier) -> {
                AttributeInstance instance = getAttribute(attribute);
                if (instance != null) {
                    instance.addOrUpdateTransientModifier(modifier);
                }
            });
            lastEquipment.put(slot, current.copy());
        });
    }

    // ---- using items ----

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) {
            useItem = stack;
            useItemRemaining = stack.getUseDuration(this);
            usedItemHand = hand;
        }
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public void releaseUsingItem() {
        if (!useItem.isEmpty()) {
            useItem.releaseUsing(level(), this, useItemRemaining);
        }
        stopUsingItem();
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    private void updateUsingItem() {
        if (isUsingItem()) {
            if (getItemInHand(usedItemHand) != useItem) {
                stopUsingItem();
            } else if (--useItemRemaining <= 0) {
                stopUsingItem();
            }
        }
    }

    public void startAutoSpinAttack(int ticks, float damage, ItemStack stack) {
        // Only the ticks are kept; the game also keeps the damage and stack for spin-attack hits.
        autoSpinAttackTicks = ticks;
    }

    public boolean isAutoSpinAttack() {
        return autoSpinAttackTicks > 0;
    }

    public void swing(InteractionHand hand) {
    }

    // ---- movement ----

    /** Tries the spot, lowered onto the first solid block below it; fails when there is none or it is blocked. */
    public boolean randomTeleport(double x, double y, double z, boolean broadcast) {
        BlockPos pos = BlockPos.containing(x, y, z);
        // Stops on any non-air block; the game stops only on blocks that block motion, and also
        // rejects spots in liquid and handles broadcast.
        while (pos.getY() > level().getMinBuildHeight() && level().getBlockState(pos.below()).isAir()) {
            pos = pos.below();
        }
        if (pos.getY() <= level().getMinBuildHeight()) {
            return false;
        }
        double oldX = getX();
        double oldY = getY();
        double oldZ = getZ();
        setPos(x, pos.getY(), z);
        if (!level().getBlockCollisions(getBoundingBox()).isEmpty()) {
            setPos(oldX, oldY, oldZ);
            return false;
        }
        return true;
    }

    // ---- ticking ----

    @Override
    public void baseTick() {
        super.baseTick();
        if (!level().isClientSide) {
            tickEffects();
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide) {
            detectEquipmentUpdates();
        }
        updateUsingItem();
        if (autoSpinAttackTicks > 0) {
            autoSpinAttackTicks--;
        }
        aiStep();
        // Counts and removes on the client too; the game removes only on the server.
        if (isDeadOrDying() && ++deathTime >= 20) {
            removeAfterDeath();
        }
    }

    public void aiStep() {
        if (!level().isClientSide && !isDeadOrDying()) {
            serverAiStep();
        }
        if (!isImmobile()) {
            travel();
        }
    }

    protected void serverAiStep() {
    }

    protected boolean isImmobile() {
        return isDeadOrDying();
    }

    /** One tick of motion: gravity 0.08, drag 0.98 vertically and 0.91 (0.546 on the ground) sideways. */
    protected void travel() {
        Vec3 motion = getDeltaMovement();
        if (!isNoGravity()) {
            // Fixed gravity is added before the move and ground friction is the same on every
            // block; the game reads the GRAVITY attribute, applies it after the move and uses
            // block friction.
            motion = motion.add(0.0, -0.08, 0.0);
        }
        setDeltaMovement(motion);
        move(motion);
        motion = getDeltaMovement();
        double friction = onGround() ? 0.546 : 0.91;
        setDeltaMovement(motion.x * friction, motion.y * 0.98, motion.z * friction);
    }
}
