/*
 * Implements the Star Trident's refinement-tiered combat bonuses through NeoForge event listeners.
 * Each handler reads the refinement of the trident in the relevant main hand and unlocks effects
 * by level. The Punishment debuff on melee hits starts at 1 and the dash stun at 2. Armor
 * compensation, fall immunity and vortex projectiles start at 3, attribute bonuses at 4, and
 * doubled damage plus chance heals at 5. Damage is scaled in the incoming-damage event, while the
 * player tick drives a dash whose remaining ticks and refinement are read from the player's
 * persistent data.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.damage.DamageSources;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "iss_fantasy_addon")
public final class StarTridentCombat {
    private StarTridentCombat() {
    }

    @SubscribeEvent
    public static void attributes(ItemAttributeModifierEvent event) {
        ItemStack stack = event.getItemStack();
        if (!(stack.getItem() instanceof StarTridentItem)) {
            return;
        }
        // Bonuses apply only while the trident is in the main hand.
        var group = EquipmentSlotGroup.MAINHAND;
        int refinement = StarTridentItem.getRefinement(stack);
        if (refinement >= 4) {
            add(event, group, AttributeRegistry.SPELL_POWER, "r4_spell", 0.30D);
            add(event, group, FantasySchoolRegistry.MOON_SPELL_POWER, "r4_moon", 0.40D);
            add(event, group, AttributeRegistry.COOLDOWN_REDUCTION, "r4_cooldown", 0.30D);
        }
    }

    /**
     * HIGHEST priority runs this scaling ahead of lower-priority listeners, so they see the
     * boosted amount.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void modifyDamage(LivingIncomingDamageEvent event) {
        // getEntity is the responsible entity, so indirect damage is scaled too when that entity
        // holds the trident in its main hand.
        if (!(event.getSource().getEntity() instanceof LivingEntity attacker)) {
            return;
        }
        ItemStack weapon = attacker.getMainHandItem();
        if (!(weapon.getItem() instanceof StarTridentItem)) {
            return;
        }
        int refinement = StarTridentItem.getRefinement(weapon);
        float amount = event.getAmount();
        // At refinement 5 damage doubles, and a target under Star Punishment takes 12 times the
        // base: 10 becomes 120.
        if (refinement >= 5) {
            amount *= 2.0F;
            if (event.getEntity().hasEffect(FantasySchoolRegistry.STAR_PUNISHMENT_EFFECT)) {
                amount *= 6.0F;
            }
        }
        // Armor compensation runs after the multipliers, so it lifts the already boosted value.
        if (refinement >= 3) {
            amount = compensateArmor(event.getEntity(), amount, 0.50F);
        }
        event.setAmount(amount);
    }

    @SubscribeEvent
    public static void meleeHit(AttackEntityEvent event) {
        ItemStack stack = event.getEntity().getMainHandItem();
        if (!(stack.getItem() instanceof StarTridentItem)) {
            return;
        }
        int refinement = StarTridentItem.getRefinement(stack);
        // Star Punishment lasts 200 ticks (10 seconds) at amplifier 0 and is forced on, skipping
        // the target's usual check on whether the effect can apply.
        if (refinement >= 1 && event.getTarget() instanceof LivingEntity target) {
            target.forceAddEffect(new MobEffectInstance(
                    FantasySchoolRegistry.STAR_PUNISHMENT_EFFECT, 200, 0), event.getEntity());
        }
        if (refinement >= 5 && !event.getEntity().level().isClientSide) {
            // One roll covers both outcomes: below 0.01 (1%) restores full health, and from 0.01
            // up to 0.11 (10%) heals 5.
            float chance = event.getEntity().getRandom().nextFloat();
            if (chance < 0.01F) {
                event.getEntity().setHealth(event.getEntity().getMaxHealth());
            } else if (chance < 0.11F) {
                event.getEntity().heal(5.0F);
            }
        }
        // The 8-tick item cooldown limits vortex volleys; cooldowns are keyed by item, so it
        // covers every trident stack the player holds.
        if (refinement >= 3 && !event.getEntity().level().isClientSide
                && !event.getEntity().getCooldowns().isOnCooldown(stack.getItem())) {
            launchVortices(event.getEntity(), refinement);
            event.getEntity().getCooldowns().addCooldown(stack.getItem(), 8);
        }
    }

    @SubscribeEvent
    public static void preventFallDamage(LivingFallEvent event) {
        ItemStack stack = event.getEntity().getMainHandItem();
        // Zeroing both distance and multiplier cancels fall damage while the refined trident is
        // held on landing.
        if (stack.getItem() instanceof StarTridentItem && StarTridentItem.getRefinement(stack) >= 3) {
            event.setDistance(0.0F);
            event.setDamageMultiplier(0.0F);
        }
    }

    @SubscribeEvent
    public static void playerTick(PlayerTickEvent.Post event) {
        if (event.getEntity().level().isClientSide) {
            return;
        }
        // A positive StarTridentDashTicks means a dash is active; it counts down by one each tick
        // and ends at 0.
        int dashTicks = event.getEntity().getPersistentData().getInt("StarTridentDashTicks");
        if (dashTicks <= 0) {
            return;
        }
        int refinement = event.getEntity().getPersistentData().getInt("StarTridentDashRefinement");
        event.getEntity().getPersistentData().putInt("StarTridentDashTicks", dashTicks - 1);
        double radius = 1.35D;
        // Hits every living entity within 1.35 blocks of the player's box, except the player, dead
        // entities and targets that friendly-fire rules exempt.
        for (LivingEntity target : event.getEntity().level().getEntitiesOfClass(LivingEntity.class,
                event.getEntity().getBoundingBox().inflate(radius, radius, radius)).stream()
                .filter(candidate -> candidate != event.getEntity()
                        && candidate.isAlive()
                        && !DamageSources.isFriendlyFireBetween(event.getEntity(), candidate))
                .toList()) {
            String hitKey = "StarTridentDashHit" + event.getEntity().getUUID();
            long now = event.getEntity().level().getGameTime();
            // The target holds a per-attacker game-time stamp, which allows at most one hit per
            // tick, so a target that stays in range for 5 ticks is hit 5 times for 17 each.
            if (target.getPersistentData().getLong(hitKey) != now) {
                target.getPersistentData().putLong(hitKey, now);
                DamageSources.applyDamage(target, 17.0F,
                        FantasySchoolRegistry.STAR_VORTEX.get().getDamageSource(event.getEntity()));
                // The stun lasts 100 ticks at refinement 5, 20 ticks at refinements 2 to 4, and
                // there is none below 2.
                int stunTicks = refinement >= 5 ? 100 : refinement >= 2 ? 20 : 0;
                if (stunTicks > 0) {
                    target.forceAddEffect(new MobEffectInstance(
                            FantasySchoolRegistry.MOON_LIGHT_STUN_EFFECT, stunTicks, 0), event.getEntity());
                }
            }
        }
    }

    /**
     * Refinement 5 fires five vortices; lower levels fire one.
     */
    public static void launchVortices(LivingEntity shooter, int refinement) {
        int count = refinement >= 5 ? 5 : 1;
        for (int i = 0; i < count; i++) {
            StarVortexProjectile projectile = new StarVortexProjectile(shooter.level(), shooter, refinement);
            Vec3 look = shooter.getLookAngle();
            // The offsets centre the fan on the look direction: five shots get -0.18, -0.09, 0,
            // 0.09 and 0.18, added to x and subtracted from z before normalizing, while a single
            // shot gets 0.
            double offset = (i - (count - 1) / 2.0D) * 0.09D;
            Vec3 direction = new Vec3(look.x + offset, look.y, look.z - offset).normalize();
            projectile.setPos(shooter.getEyePosition());
            // Zero inaccuracy keeps each shot on its computed direction.
            projectile.shoot(direction.x, direction.y, direction.z, projectile.getSpeed(), 0.0F);
            shooter.level().addFreshEntity(projectile);
        }
    }

    /**
     * Finds the raw damage that, after the target's full armor, leaves as much as the original
     * damage would leave after armor reduced by armorPierce, so 0.5 makes the armor count as
     * halved. The bisection relies on Compat.damageAfterAbsorb rising with damage.
     */
    private static float compensateArmor(LivingEntity entity, float damage, float armorPierce) {
        float armor = entity.getArmorValue();
        // With no armor there is nothing to compensate.
        if (armor <= 0.0F) {
            return damage;
        }
        float toughness = (float) entity.getAttributeValue(Attributes.ARMOR_TOUGHNESS);
        float reducedArmor = armor * (1.0F - armorPierce);
        float targetDamage = Compat.damageAfterAbsorb(damage, reducedArmor, toughness);
        float low = damage;
        // Initial upper bound: damage 10 with armor 20 gives max(20, 50) = 50. It doubles until it
        // reaches the target, stopping near one million.
        float high = Math.max(damage * 2.0F, damage + armor * 2.0F);
        while (Compat.damageAfterAbsorb(high, armor, toughness) < targetDamage && high < 1_000_000.0F) {
            high *= 2.0F;
        }
        // Twenty-four halvings shrink the bracket to a 2^-24 fraction of its width; returning high
        // gives the upper end, which meets the target once the doubling loop reached it.
        for (int i = 0; i < 24; i++) {
            float mid = (low + high) * 0.5F;
            if (Compat.damageAfterAbsorb(mid, armor, toughness) < targetDamage) {
                low = mid;
            } else {
                high = mid;
            }
        }
        return high;
    }

    private static void add(ItemAttributeModifierEvent event, EquipmentSlotGroup group,
                            Holder<Attribute> attribute, String name, double amount) {
        // A name-based UUID depends only on the name, so each bonus gets the same id on every
        // call; ADD_MULTIPLIED_BASE then adds that fraction of the attribute's base value, so 0.30
        // means 30% of base.
        UUID id = UUID.nameUUIDFromBytes(("iss_fantasy_addon:star_trident:" + name)
                .getBytes(StandardCharsets.UTF_8));
        event.addModifier(attribute, new AttributeModifier(Compat.id(id), amount,
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE), group);
    }
}
