/*
 * Implements a Netherite-tier magic sword whose refinement level, 0 to 5, is stored on the stack
 * and gates every extra effect. Static event handlers drive most of the behaviour. The attribute
 * event rebuilds main-hand stats from the refinement. Two melee damage events add armor pierce,
 * bonus damage, lifesteal and a resistance "shred" value kept in the target's persistent data, and
 * the spell damage event raises spell damage by that stored shred. A player tick handler grants
 * regeneration and flight, remembering in the player's persistent data whether the sword granted
 * the flight.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.api.events.SpellDamageEvent;
import io.redspace.ironsspellbooks.api.item.weapons.MagicSwordItem;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellDataRegistryHolder;
import io.redspace.ironsspellbooks.api.util.RaycastBuilder;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "iss_fantasy_addon")
public final class MoonSpiderSword extends MagicSwordItem {
    /**
     * Key in the stack's custom tag; reads and writes both clamp it to 0..5.
     */
    public static final String REFINEMENT_TAG = "MoonSpiderSwordRefinement";
    /**
     * Marks flight that this sword granted, so removing flight only undoes its own grant.
     */
    private static final String FLIGHT_GRANTED_TAG = "MoonSpiderSwordFlightGranted";
    /**
     * Prefix that is joined with a shred UUID to build one per-resistance key in the target's
     * persistent data.
     */
    private static final String SHRED_DATA = "MoonSpiderSwordMagicShred";
    /**
     * Name-based UUIDs from uuid() come out identical every run, so data keys and modifier ids
     * stay stable across saves.
     */
    private static final UUID MAGIC_SHRED_UUID = uuid("magic_shred");
    private static final UUID ELDRITCH_SHRED_UUID = uuid("eldritch_shred");

    public MoonSpiderSword() {
        // baseAttributes supplies the spell-stat modifiers for the item's default attributes;
        // addDynamicAttributes later replaces them for the main hand.
        super(Tiers.NETHERITE, new Item.Properties().fireResistant().attributes(Compat.swordAttributes(14.0, -1.0, baseAttributes())), SpellDataRegistryHolder.of());
    }

    @Override
    public void initializeSpellContainer(ItemStack stack) {
        super.initializeSpellContainer(stack);
        if (stack != null) {
            Compat.unbreakable(stack);
        }
    }

    public static int getRefinement(ItemStack stack) {
        // A null stack or one without custom data counts as 0; stored values are clamped, so 9
        // reads as 5 and -2 reads as 0.
        return stack == null || !Compat.has(stack) ? 0 : Math.max(0, Math.min(5, Compat.tag(stack).getInt(REFINEMENT_TAG)));
    }

    public static void setRefinement(ItemStack stack, int level) {
        Compat.edit(stack, tag -> tag.putInt(REFINEMENT_TAG, Math.max(0, Math.min(5, level))));
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
        tooltipComponents.add(Component.translatable("ui.iss_fantasy_addon.refinement", getRefinement(stack)));
        // Without Shift only a hint line is added; with Shift the five refinement lines and three
        // recipe lines follow.
        if (!Screen.hasShiftDown()) {
            tooltipComponents.add(Component.translatable("ui.iss_fantasy_addon.hold_shift"));
        } else {
            for (int i = 1; i <= 5; i++) {
                tooltipComponents.add(Component.translatable("ui.iss_fantasy_addon.moon_spider_sword_refinement_" + i));
            }
            tooltipComponents.add(Component.translatable("ui.iss_fantasy_addon.moon_spider_sword_recipe_1_3"));
            tooltipComponents.add(Component.translatable("ui.iss_fantasy_addon.moon_spider_sword_recipe_4"));
            tooltipComponents.add(Component.translatable("ui.iss_fantasy_addon.moon_spider_sword_recipe_5"));
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Below refinement 5 the right-click passes, so other use handling can still run.
        if (getRefinement(stack) < 5) {
            return InteractionResultHolder.pass(stack);
        }
        // Shards spawn on the server only. findTarget may return null, in which case the shards
        // fly straight along the look vector.
        if (!level.isClientSide) {
            LivingEntity target = findTarget(level, player);
            fireShards(level, player, target, 3, 6.0F);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    @SubscribeEvent
    public static void addDynamicAttributes(ItemAttributeModifierEvent event) {
        ItemStack stack = event.getItemStack();
        if (!(stack.getItem() instanceof MoonSpiderSword)) {
            return;
        }
        EquipmentSlotGroup group = EquipmentSlotGroup.MAINHAND;
        int refinement = getRefinement(stack);
        // All existing modifiers for these attributes are cleared first, so the base modifiers
        // from the item properties do not stack with the ones added below.
        event.removeAllModifiersFor(Attributes.ATTACK_DAMAGE);
        event.removeAllModifiersFor(Attributes.ATTACK_SPEED);
        event.removeAllModifiersFor(AttributeRegistry.SPELL_POWER);
        event.removeAllModifiersFor(AttributeRegistry.COOLDOWN_REDUCTION);
        event.removeAllModifiersFor(AttributeRegistry.MANA_REGEN);
        event.removeAllModifiersFor(FantasySchoolRegistry.MOON_SPELL_POWER);

        // Attack is 15 at refinement 0, 37.5 at 1, and 67.5 from 2 upward.
        double attack = refinement == 0 ? 15.0 : (refinement == 1 ? 37.5 : 67.5);
        // Speed is 3.0 at refinement 0, 3.5 at 1, and 4.0 from 2 upward.
        double speed = 3.0 + (refinement >= 1 ? 0.5 : 0.0) + (refinement >= 2 ? 0.5 : 0.0);

        // Player base attack damage is 1 and base attack speed is 4, so these offsets make the
        // totals equal the values above; at refinement 1 the modifiers are 36.5 and -0.5.
        add(event, group, Attributes.ATTACK_DAMAGE, "attack_damage", attack - 1.0, AttributeModifier.Operation.ADD_VALUE);
        add(event, group, Attributes.ATTACK_SPEED, "attack_speed", speed - 4.0, AttributeModifier.Operation.ADD_VALUE);
        // Spell power is +40% of base, rising to +130% at refinement 5; the other three bonuses do
        // not depend on refinement.
        add(event, group, AttributeRegistry.SPELL_POWER, "spell_power", 0.40 + (refinement >= 5 ? 0.90 : 0.0), AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        add(event, group, FantasySchoolRegistry.MOON_SPELL_POWER, "moon_spell_power", 0.70, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        add(event, group, AttributeRegistry.COOLDOWN_REDUCTION, "cooldown_reduction", 0.40, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        add(event, group, AttributeRegistry.MANA_REGEN, "mana_regen", 0.50, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    }

    /**
     * Highest priority lets this reshape the amount before other handlers see it. A direct entity
     * equal to the attacker limits it to direct melee hits, not projectiles, and a spell's damage
     * is no melee hit.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void applyRefinedDamage(LivingIncomingDamageEvent event) {
        if (event.isCanceled() || event.getAmount() <= 0.0F || !(event.getSource().getEntity() instanceof LivingEntity attacker) || event.getSource().getDirectEntity() != attacker || event.getSource() instanceof SpellDamageSource) {
            return;
        }
        ItemStack stack = attacker.getMainHandItem();
        if (!(stack.getItem() instanceof MoonSpiderSword)) {
            return;
        }
        // Refinement 0 to 3 leaves the incoming amount untouched.
        int refinement = getRefinement(stack);
        if (refinement < 4) {
            return;
        }

        LivingEntity target = event.getEntity();
        float armor = target.getArmorValue();
        float toughness = (float) target.getAttributeValue(Attributes.ARMOR_TOUGHNESS);
        // Refinement 4 ignores half the target's armor and refinement 5 ignores all of it; for
        // example, armor 20 becomes 10 at level 4.
        float pierce = refinement >= 5 ? 1.0F : 0.5F;

        float damage = event.getAmount();
        // The melee hit is scaled by the target's eldritch resistance and then by both stored
        // shreds; shreds of 0.3 and 0.5 give a ×1.8 factor.
        damage *= DamageSources.getResist(target, SchoolRegistry.ELDRITCH.get());
        damage *= (float) (1.0 + getStoredShred(target, MAGIC_SHRED_UUID) + getStoredShred(target, ELDRITCH_SHRED_UUID));

        // Absorption is computed against only the unpierced share of the armor, with toughness
        // kept whole.
        float delivered = Compat.damageAfterAbsorb(damage, armor * (1.0F - pierce), toughness);
        if (refinement >= 5) {
            // At refinement 5 the bonus uses current health, not max health, so each hit adds 60%
            // of what the target has left.
            delivered += target.getHealth() * 0.60F;
        }

        // The amount is replaced by the pre-armor damage that full armor and toughness would
        // reduce back to the delivered value, so the later armor step lands the intended damage.
        event.setAmount(invertArmorSafely(delivered, armor, toughness));
    }

    @SubscribeEvent
    public static void afterMeleeHit(LivingDamageEvent.Pre event) {
        // Uses the same direct-melee, non-spell filter as applyRefinedDamage, but it acts on the
        // damage that remains at this later stage.
        if (event.getNewDamage() <= 0.0F || !(event.getSource().getEntity() instanceof LivingEntity attacker) || event.getSource().getDirectEntity() != attacker || event.getSource() instanceof SpellDamageSource) {
            return;
        }
        ItemStack stack = attacker.getMainHandItem();
        if (!(stack.getItem() instanceof MoonSpiderSword)) {
            return;
        }

        int refinement = getRefinement(stack);
        LivingEntity target = event.getEntity();
        // Shard count is 0 at refinement 0, 1 at 1–2, 3 at 3–4, and 5 at 5.
        int shardCount = refinement >= 5 ? 5 : (refinement >= 3 ? 3 : (refinement >= 1 ? 1 : 0));
        // Each qualifying hit has a 5% chance to fire shards, rolled only on the server.
        if (shardCount > 0 && !attacker.level().isClientSide && attacker.getRandom().nextFloat() < 0.05F) {
            fireShards(attacker.level(), attacker, target, shardCount, 6.0F);
        }

        if (refinement >= 3) {
            // From refinement 3 the hit gains 10% of the target's max health and the attacker
            // heals by the same amount; a 200-health target adds 20 damage and 20 healing.
            float extra = target.getMaxHealth() * 0.10F;
            event.setNewDamage(event.getNewDamage() + extra);
            attacker.heal(extra);
        }

        if (refinement >= 4) {
            // MoonPoisonedSpiderEntity targets never build spell-resist shred, but they still
            // build eldritch shred.
            reduceResistance(target, AttributeRegistry.SPELL_RESIST, MAGIC_SHRED_UUID, target instanceof MoonPoisonedSpiderEntity);
            reduceResistance(target, AttributeRegistry.ELDRITCH_MAGIC_RESIST, ELDRITCH_SHRED_UUID, false);
        }
    }

    /**
     * Lowest priority makes the multiplier apply to the amount left after other handlers have run.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void applyResistanceShredToSpells(SpellDamageEvent event) {
        LivingEntity target = event.getEntity();
        double multiplier = getStoredShred(target, MAGIC_SHRED_UUID);
        // Magic shred applies to every spell, while eldritch shred is added only for
        // Eldritch-school spells; with shreds 0.3 and 0.5, an eldritch spell for 10 deals 18.
        if (event.getSpellDamageSource().spell().getSchoolType().getId().equals(SchoolRegistry.ELDRITCH_RESOURCE)) {
            multiplier += getStoredShred(target, ELDRITCH_SHRED_UUID);
        }
        if (multiplier > 0.0) {
            event.setAmount(event.getAmount() * (float) (1.0 + multiplier));
        }
    }

    @SubscribeEvent
    public static void heldEffects(PlayerTickEvent.Post event) {
        // All effects run server-side only.
        if (!event.getEntity().level().isClientSide) {
            Player player = event.getEntity();
            ItemStack stack = player.getMainHandItem();
            int refinement = stack.getItem() instanceof MoonSpiderSword ? getRefinement(stack) : 0;

            // From refinement 2 the player heals 1 health each time tickCount is a multiple of 20.
            if (refinement >= 2 && player.tickCount % 20 == 0) {
                player.heal(1.0F);
            }

            boolean flightGranted = player.getPersistentData().getBoolean(FLIGHT_GRANTED_TAG);
            if (refinement >= 5) {
                // flying is forced on only when the grant is new, such as when mayfly was off or
                // the flag was unset, so a player who lands is not pushed back into flight every
                // tick.
                boolean changed = !player.getAbilities().mayfly || !flightGranted;
                player.getAbilities().mayfly = true;
                player.getPersistentData().putBoolean(FLIGHT_GRANTED_TAG, true);
                if (changed) {
                    player.getAbilities().flying = true;
                    syncAbilities(player);
                }
            } else if (flightGranted) {
                player.getPersistentData().putBoolean(FLIGHT_GRANTED_TAG, false);
                if (!player.isCreative()) {
                    player.getAbilities().mayfly = false;
                    player.getAbilities().flying = false;
                    syncAbilities(player);
                }
            }
        }
    }

    private static void reduceResistance(LivingEntity target, net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute> attribute, UUID shredUuid, boolean disabled) {
        if (disabled) {
            return;
        }
        AttributeInstance instance = target.getAttribute(attribute);
        if (instance == null) {
            return;
        }

        // The key is SHRED_DATA followed by the UUID's string form.
        String key = SHRED_DATA + shredUuid;
        double current = target.getPersistentData().getDouble(key);
        // Each hit adds 0.10, capped at 3.0, so the cap is reached after 30 hits.
        double next = Math.min(3.0, current + 0.10);
        target.getPersistentData().putDouble(key, next);

        // Any attribute modifier with this id is removed, so the shred exists only as the stored
        // number that the damage handlers multiply in.
        AttributeModifier previous = instance.getModifier(Compat.id(shredUuid));
        if (previous != null) {
            instance.removeModifier(previous);
        }
    }

    private static double getStoredShred(LivingEntity target, UUID shredUuid) {
        // A missing key reads as 0, and the value is clamped to 0..3.
        return Math.max(0.0, Math.min(3.0, target.getPersistentData().getDouble(SHRED_DATA + shredUuid)));
    }

    // Searches for the pre-armor damage that leaves the given damage after armor absorption.
    private static float invertArmorSafely(float delivered, float armor, float toughness) {
        // Non-finite or non-positive targets give 0. Non-finite armor or toughness falls back to
        // the delivered value capped at 50, and zero armor needs no inversion.
        if (!Float.isFinite(delivered) || delivered <= 0.0F) {
            return 0.0F;
        }
        if (!Float.isFinite(armor) || !Float.isFinite(toughness)) {
            return Math.min(delivered, 50.0F);
        }
        if (armor <= 0.0F) {
            return delivered;
        }

        float low = Math.max(0.0F, delivered);
        // The search starts from an upper bound of at least twice the target, or the target plus
        // twice the armor plus 1; with delivered 10 and armor 20 that is 51.
        float high = Math.max(low * 2.0F, low + armor * 2.0F + 1.0F);
        // The bound doubles up to 32 times until absorbing it yields at least the target, which
        // assumes damageAfterAbsorb rises with damage.
        for (int i = 0; i < 32; i++) {
            if (!Float.isFinite(high) || Compat.damageAfterAbsorb(high, armor, toughness) >= delivered) {
                break;
            }
            high *= 2.0F;
        }
        if (!Float.isFinite(high)) {
            high = Float.MAX_VALUE / 4.0F;
        }

        // 24 bisection steps narrow the bound, and high is returned because its absorbed result is
        // still at least the target.
        for (int i = 0; i < 24; i++) {
            float middle = (low + high) * 0.5F;
            if (Compat.damageAfterAbsorb(middle, armor, toughness) < delivered) {
                low = middle;
            } else {
                high = middle;
            }
        }
        return high;
    }

    private static LivingEntity findTarget(Level level, Player player) {
        // The raycast reaches 48 blocks, stops at blocks, widens entity boxes by 0.75 and skips
        // the player; a block hit or a miss yields null.
        HitResult result = RaycastBuilder.begin(level, player).range(48.0F).checkForBlocks(true).bbInflation(0.75F).filter(entity -> entity instanceof LivingEntity living && living != player).build();
        EntityHitResult entityHit = result instanceof EntityHitResult hit ? hit : null;
        return entityHit != null && entityHit.getEntity() instanceof LivingEntity living ? living : null;
    }

    private static void fireShards(Level level, LivingEntity caster, LivingEntity target, int count, float damage) {
        Vec3 look = caster.getLookAngle();
        for (int i = 0; i < count; i++) {
            MoonShardProjectile shard = new MoonShardProjectile(level, caster, target);
            // Offsets are centred on zero and lie along the world X axis, not relative to the
            // look; three shards sit at -0.35, 0 and 0.35.
            double spread = ((i - (count - 1) * 0.5) * 0.35);
            Vec3 start = caster.getEyePosition().add(spread, 0.15, 0.0);
            shard.setPos(start);
            // Shards aim at a point half the target's eye height above its feet, otherwise along
            // the look vector.
            Vec3 direction = target != null ? target.position().add(0.0, target.getEyeHeight() * 0.5, 0.0).subtract(start).normalize() : look;
            // Each shard moves 1.6 blocks per tick along its direction.
            shard.setDeltaMovement(direction.scale(1.6));
            shard.setDamage(damage);
            level.addFreshEntity(shard);
        }
    }

    private static void syncAbilities(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            // onUpdateAbilities sends the changed mayfly and flying state to the player's client.
            serverPlayer.onUpdateAbilities();
        }
    }

    private static java.util.Map<net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute>, AttributeModifier> baseAttributes() {
        // A LinkedHashMap keeps the insertion order of the four entries.
        java.util.LinkedHashMap<net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute>, AttributeModifier> values = new java.util.LinkedHashMap<>();
        put(values, AttributeRegistry.SPELL_POWER, "spell_power", 0.40);
        put(values, FantasySchoolRegistry.MOON_SPELL_POWER, "moon_spell_power", 0.70);
        put(values, AttributeRegistry.COOLDOWN_REDUCTION, "cooldown_reduction", 0.40);
        put(values, AttributeRegistry.MANA_REGEN, "mana_regen", 0.50);
        return values;
    }

    private static void put(java.util.Map<net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute>, AttributeModifier> values, net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute> attribute, String name, double amount) {
        // Ids built from "base_" names differ from the "dynamic_" ones that add() uses.
        values.put(attribute, new AttributeModifier(Compat.id(uuid("base_" + name)), amount, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
    }

    private static void add(ItemAttributeModifierEvent event, EquipmentSlotGroup group, net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute> attribute, String name, double amount, AttributeModifier.Operation operation) {
        // The modifier id comes from Compat.modifierId, given the attribute and the "dynamic_"
        // name UUID.
        event.addModifier(attribute, new AttributeModifier(Compat.modifierId(attribute, Compat.id(uuid("dynamic_" + name))), amount, operation), group);
    }

    private static UUID uuid(String value) {
        // nameUUIDFromBytes gives the same name-based UUID for the same input, namespaced by the
        // fixed prefix.
        return UUID.nameUUIDFromBytes(("iss_fantasy_addon:moon_spider_sword:" + value).getBytes(StandardCharsets.UTF_8));
    }
}
