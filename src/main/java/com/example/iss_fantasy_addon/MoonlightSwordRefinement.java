/*
 * Rewrites the attribute modifiers of Moonlight Sword stacks to match their refinement level, and
 * makes melee hits from a wielder wear down the target's moon magic resistance.
 * addDynamicAttributes clears the modifiers for five attributes and re-adds main-hand values
 * computed from the refinement. reduceMoonResistance keeps a running shred total in the target's
 * persistent data and mirrors it as one resistance modifier under a fixed id. From refinement 4 it
 * also heals the attacker, and it can spawn a punishment entity on the target. Both handlers read
 * the level through MoonlightSword.getRefinement.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@EventBusSubscriber(modid = "iss_fantasy_addon")
public final class MoonlightSwordRefinement {
    /**
     * Name-based UUID, so it is the same on every run and every hit replaces one modifier instead
     * of piling up new ones.
     */
    private static final UUID MOON_SHRED_UUID = UUID.nameUUIDFromBytes("iss_fantasy_addon:moonlight_sword:moon_shred".getBytes(StandardCharsets.UTF_8));
    /**
     * Persistent-data key on the target that holds the accumulated shred between hits.
     */
    private static final String MOON_SHRED_DATA = "MoonlightSwordMoonShred";

    private MoonlightSwordRefinement() {
    }

    @SubscribeEvent
    public static void addDynamicAttributes(ItemAttributeModifierEvent event) {
        ItemStack stack = event.getItemStack();
        if (!(stack.getItem() instanceof MoonlightSword)) {
            return;
        }

        EquipmentSlotGroup group = EquipmentSlotGroup.MAINHAND;
        int refinement = MoonlightSword.getRefinement(stack);

        // Existing modifiers for these attributes are cleared first, so the item's default values
        // do not add on top of the refined ones.
        event.removeAllModifiersFor(Attributes.ATTACK_DAMAGE);
        event.removeAllModifiersFor(AttributeRegistry.SPELL_POWER);
        event.removeAllModifiersFor(AttributeRegistry.COOLDOWN_REDUCTION);
        event.removeAllModifiersFor(AttributeRegistry.MANA_REGEN);
        event.removeAllModifiersFor(FantasySchoolRegistry.MOON_SPELL_POWER);
        // Refinement 2 gives 17.0, added as 16.0; with the player's base attack damage of 1 the
        // total is 17. Refinements outside 1 to 5 fall back to 7.0.
        double baseDamage = switch (refinement) {
            case 1 -> 12.0;
            case 2 -> 17.0;
            case 3, 4, 5 -> 42.5;
            default -> 7.0;
        };
        add(event, group, Attributes.ATTACK_DAMAGE, "attack_damage", baseDamage - 1.0, AttributeModifier.Operation.ADD_VALUE);
        // Refinement 3 and above adds a flat bonus to each value, so spell power goes from 0.20 to
        // 0.70, which is +70% of the attribute's base.
        double spellPower = 0.20 + (refinement >= 3 ? 0.50 : 0.0);
        double cooldownReduction = 0.10 + (refinement >= 3 ? 0.30 : 0.0);
        double manaRegen = 0.40 + (refinement >= 3 ? 0.40 : 0.0);
        double moonSpellPower = 0.30 + (refinement >= 3 ? 0.60 : 0.0);
        add(event, group, AttributeRegistry.SPELL_POWER, "spell_power", spellPower, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        add(event, group, AttributeRegistry.COOLDOWN_REDUCTION, "cooldown_reduction", cooldownReduction, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        add(event, group, AttributeRegistry.MANA_REGEN, "mana_regen", manaRegen, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        add(event, group, FantasySchoolRegistry.MOON_SPELL_POWER, "moon_spell_power", moonSpellPower, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    }

    @SubscribeEvent
    public static void reduceMoonResistance(LivingDamageEvent.Pre event) {
        // Ignores zero damage and MoonPoisonedSpiderEntity targets. It also ignores hits where the
        // attacker is not the direct entity, so anything the attacker sends out, such as a
        // projectile, does not shred.
        if (event.getNewDamage() <= 0.0F || event.getEntity() instanceof MoonPoisonedSpiderEntity || !(event.getSource().getEntity() instanceof LivingEntity attacker)
                || event.getSource().getDirectEntity() != attacker) {
            return;
        }

        ItemStack stack = attacker.getMainHandItem();
        if (!(stack.getItem() instanceof MoonlightSword)) {
            return;
        }

        int refinement = MoonlightSword.getRefinement(stack);
        // Refinement 0 maps to 0.0, so the early return below skips unrefined swords.
        double shredAmount = switch (refinement) {
            case 1 -> 0.05;
            case 2 -> 0.10;
            case 3, 4, 5 -> 0.40;
            default -> 0.0;
        };
        if (shredAmount <= 0.0) {
            return;
        }

        LivingEntity target = event.getEntity();
        AttributeInstance resistInstance = target.getAttribute(FantasySchoolRegistry.MOON_MAGIC_RESIST);
        if (resistInstance == null) {
            return;
        }

        // Shred stacks on each hit up to a cap that grows with refinement
        double cap = switch (refinement) {
            case 4 -> 1.50;
            case 5 -> 3.00;
            default -> 1.00;
        };
        // At refinement 3 with 0.8 stored, adding 0.4 gives 1.2, which is capped to 1.00. At
        // refinement 5 the shred reaches 3.00 on the eighth hit.
        double newShred = Math.min(cap, target.getPersistentData().getDouble(MOON_SHRED_DATA) + shredAmount);
        target.getPersistentData().putDouble(MOON_SHRED_DATA, newShred);

        // Drops the previous shred modifier, so the one added next carries the full accumulated
        // value by itself and the total is not counted twice.
        AttributeModifier existingModifier = resistInstance.getModifier(Compat.id(MOON_SHRED_UUID));
        if (existingModifier != null) {
            resistInstance.removeModifier(existingModifier);
        }
        resistInstance.addPermanentModifier(new AttributeModifier(
                Compat.id(MOON_SHRED_UUID),
                -newShred,
                AttributeModifier.Operation.ADD_VALUE
        ));

        // Healing is 10% of the damage at this point in the event, so a 20-damage hit heals 2.
        if (refinement >= 4) {
            attacker.heal(event.getNewDamage() * 0.10F);
            // A 10% roll, and only on the server while the target is alive.
            if (attacker.getRandom().nextFloat() < 0.10F && attacker.level() instanceof ServerLevel serverLevel && target.isAlive()) {
                // Refinement 5 uses spell level 3 for the punishment power; refinement 4 uses
                // level 1.
                int punishmentLevel = refinement >= 5 ? 3 : 1;
                MoonPunishmentEntity punishment = new MoonPunishmentEntity(FantasySchoolRegistry.MOON_PUNISHMENT_CONTROLLER.get(), serverLevel);
                punishment.configure(target, attacker, FantasySchoolRegistry.MOON_PUNISHMENT.get().getSpellPower(punishmentLevel, attacker));
                punishment.setPos(target.position());
                serverLevel.addFreshEntity(punishment);
            }
        }
    }

    /**
     * Builds a stable UUID from the attribute name, so each event produces the same modifier ids
     * for the same attribute.
     */
    private static void add(ItemAttributeModifierEvent event, EquipmentSlotGroup group, Holder<Attribute> attribute, String name, double amount, AttributeModifier.Operation operation) {
        UUID uuid = UUID.nameUUIDFromBytes(("iss_fantasy_addon:moonlight_sword:refined:" + name).getBytes(StandardCharsets.UTF_8));
        event.addModifier(attribute, new AttributeModifier(Compat.modifierId(attribute, Compat.id(uuid)), amount, operation), group);
    }
}
