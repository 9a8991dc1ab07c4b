/*
 * Adds spell and combat attribute modifiers to certain items whenever the game builds an item
 * stack's attribute modifiers. The event handler reads the item's registry key and maps it to one
 * equipment slot. One staff goes to the main hand, and items in the fantasy_armor namespace go to
 * head, chest, legs or feet by their path suffix; every other item is dropped. apply then chooses
 * a bonus list from the key, and the two add overloads resolve each attribute id and attach a
 * modifier tied to that slot group. The UUID constants serve only as text inside modifier ids.
 */
package com.example.iss_fantasy_addon;

import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;

/**
 * Registered on the NeoForge game event bus, so the static handler below receives every
 * ItemAttributeModifierEvent without manual registration. The class keeps no mutable state, and
 * each call works only from the event it is given.
 */
@EventBusSubscriber(modid = "iss_fantasy_addon", bus = EventBusSubscriber.Bus.GAME)
public class ModArmorAttributes {
    /**
     * Pairs the event with the slot group the bonuses belong to. The helpers then pass one value,
     * and add() always uses the same group for both the modifier id and the event entry.
     */
    private record Target(ItemAttributeModifierEvent event, EquipmentSlotGroup group) {
        net.minecraft.world.item.ItemStack getItemStack() { return event.getItemStack(); }
    }

    @SubscribeEvent
    public static void onItemAttributes(ItemAttributeModifierEvent rawEvent) {
        // Slot choice below depends only on this registry key, such as namespace fantasy_armor
        // with a path ending in _chestplate, and not on stack count or data.
        net.minecraft.resources.ResourceLocation key = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(rawEvent.getItemStack().getItem());
        EquipmentSlot slot;
        // An exact full-key match, so only this one staff item takes the main hand. Any other item
        // outside the fantasy_armor namespace reaches the final return and gets nothing.
        if (key.toString().equals("irons_spellbooks:staff_of_the_nines")) {
            slot = EquipmentSlot.MAINHAND;
        } else if (key.getNamespace().equals("fantasy_armor")) {
            // The path suffix decides the slot. A fantasy_armor path ending in none of the four
            // suffixes returns here with no modifiers added.
            var path = key.getPath();
            if (path.endsWith("_helmet")) slot = EquipmentSlot.HEAD;
            else if (path.endsWith("_chestplate")) slot = EquipmentSlot.CHEST;
            else if (path.endsWith("_leggings")) slot = EquipmentSlot.LEGS;
            else if (path.endsWith("_boots")) slot = EquipmentSlot.FEET;
            else return;
        } else return;

        // bySlot turns the slot into the group used for both the id and the modifier. HEAD becomes
        // the head group, so the bonus counts only while the piece sits in that slot.
        apply(new Target(rawEvent, EquipmentSlotGroup.bySlot(slot)), slot);
    }

    /**
     * Looks up the key and tests the suffix again on its own, so bonuses are added only when the
     * slot passed in agrees with the item. A helmet passed with CHEST gives slotMatches false and
     * adds nothing.
     */
    private static void apply(Target event, EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) {
            net.minecraft.resources.ResourceLocation itemKey = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem());
            if (itemKey != null && itemKey.toString().equals("irons_spellbooks:staff_of_the_nines")) {
                // ADD_MULTIPLIED_BASE adds amount times the attribute's base value. With a base of
                // 1.0, this 0.20 adds 0.2 mana regen while the staff is held in the main hand.
                add(event, "irons_spellbooks:mana_regen", uuid("90000001-0000-0000-0000-000000000001"), "Nines Mana Regen", 0.20, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                add(event, "irons_spellbooks:spell_power", uuid("90000002-0000-0000-0000-000000000001"), "Nines Spell Power", 0.25, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                add(event, "irons_spellbooks:ender_spell_power", uuid("90000003-0000-0000-0000-000000000001"), "Nines Ender Power", 0.30, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                add(event, "irons_spellbooks:eldritch_spell_power", uuid("90000004-0000-0000-0000-000000000001"), "Nines Eldritch Power", 0.10, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                add(event, "irons_spellbooks:cooldown_reduction", uuid("90000005-0000-0000-0000-000000000001"), "Nines Cooldown", 0.10, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                
                // These two use vanilla attributes held directly, with flat ADD_VALUE: +5 attack
                // damage and +1 attack speed. They skip the registry lookup that the string-id
                // overload performs.
                add(event, Attributes.ATTACK_DAMAGE, uuid("cb3f55d3-645c-4f38-a497-9c13a33db5cf"), 5.0, AttributeModifier.Operation.ADD_VALUE);
                add(event, Attributes.ATTACK_SPEED, uuid("fa233e1c-4180-4865-b01b-bcce9785aca3"), 1.0, AttributeModifier.Operation.ADD_VALUE);
            }
        } else if (slot == EquipmentSlot.HEAD || slot == EquipmentSlot.CHEST || slot == EquipmentSlot.LEGS || slot == EquipmentSlot.FEET) {
            net.minecraft.resources.ResourceLocation itemKey = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem());
            if (itemKey != null && itemKey.getNamespace().equals("fantasy_armor")) {
                String itemName = itemKey.getPath();
                // Maps each armor slot to the suffix its item must carry. The default case yields
                // false, so no modifiers follow.
                boolean slotMatches = switch (slot) {
                    case HEAD -> itemName.endsWith("_helmet");
                    case CHEST -> itemName.endsWith("_chestplate");
                    case LEGS -> itemName.endsWith("_leggings");
                    case FEET -> itemName.endsWith("_boots");
                    default -> false;
                };

                if (slotMatches) {
                    // Generic Mana Bonus for all Fantasy Armor
                    UUID manaUuid = switch (slot) {
                        // Each slot gets its own generic mana UUID. The final id also carries the
                        // slot group, so the four pieces of a set never share an id.
                        case HEAD -> UUID_MANA_HEAD;
                        case CHEST -> UUID_MANA_CHEST;
                        case LEGS -> UUID_MANA_LEGS;
                        default -> UUID_MANA_FEET;
                    };
                    // Every matching fantasy_armor piece gets a flat +200 max mana before any set
                    // bonus. A full four-piece set gives +800 from this line alone.
                    add(event, "irons_spellbooks:max_mana", manaUuid, "Mana Bonus", 200.0, AttributeModifier.Operation.ADD_VALUE);

                    // Only the first branch whose name the path contains applies, and later
                    // branches are not tested. A path holding two listed names gets just the
                    // earlier branch's bonuses. contains matches anywhere in the path, not only at
                    // the start.
                    if (matches(itemName, "crucible_knight")) {
                        // Shares UUID_FIRE_POW and UUID_SPELL_POW with the dragonslayer branch.
                        // Within one piece the two UUIDs differ, so the two modifiers get
                        // different ids.
                        add(event, "irons_spellbooks:fire_spell_power", UUID_FIRE_POW, "Fire Power Bonus", 0.35, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        add(event, "irons_spellbooks:spell_power", UUID_SPELL_POW, "Spell Power Bonus", 0.10, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                    } else if (matches(itemName, "golden_execution")) {
                        add(event, "irons_spellbooks:holy_spell_power", uuid("ee200001-0000-0000-0000-000000000001"), "Golden Execution Holy Bonus", 0.20, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        add(event, "irons_spellbooks:mana_regen", uuid("ee200002-0000-0000-0000-000000000001"), "Golden Execution Mana Regen Bonus", 0.30, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                    } else if (matches(itemName, "spark_of_dawn")) {
                        add(event, "irons_spellbooks:holy_spell_power", uuid("dd200001-0000-0000-0000-000000000001"), "Spark Holy Bonus", 0.50, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        add(event, "irons_spellbooks:cooldown_reduction", uuid("dd200002-0000-0000-0000-000000000001"), "Spark Cooldown Bonus", 0.10, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                    } else if (matches(itemName, "golden_horns")) {
                        add(event, "irons_spellbooks:holy_spell_power", uuid("ee000001-0000-0000-0000-000000000001"), "Holy Power Bonus", 0.20, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        // A negative amount subtracts. -0.10 with ADD_MULTIPLIED_BASE removes ten
                        // percent of base fire spell power for each golden_horns piece worn.
                        add(event, "irons_spellbooks:fire_spell_power", uuid("ee000002-0000-0000-0000-000000000001"), "Fire Power Penalty", -0.10, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                    } else if (matches(itemName, "dragonslayer")) {
                        add(event, "irons_spellbooks:fire_spell_power", UUID_FIRE_POW, "Fire Power Bonus", 0.35, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        add(event, "irons_spellbooks:spell_power", UUID_SPELL_POW, "Spell Power Bonus", 0.10, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        add(event, "irons_spellbooks:lightning_spell_power", uuid("dd000001-0000-0000-0000-000000000001"), "Lightning Power Bonus", 0.10, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                    } else if (matches(itemName, "dead_gladiator", "eclipse_soldier")) {
                        add(event, "irons_spellbooks:spell_power", UUID_DARK_POW, "Dark Spell Power Bonus", 0.20, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        add(event, "irons_spellbooks:spell_resist", UUID_KNIGHT_RESIST, "Spell Resistance Bonus", 0.15, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                    } else if (matches(itemName, "dark_cover")) {
                        add(event, "irons_spellbooks:eldritch_spell_power", uuid("aa200001-0000-0000-0000-000000000001"), "Dark Cover Eldritch Bonus", 0.03, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        add(event, "irons_spellbooks:ender_spell_power", uuid("aa200002-0000-0000-0000-000000000001"), "Dark Cover Ender Bonus", 0.25, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                    } else if (matches(itemName, "flesh_of_the_feaster")) {
                        // A set-specific max mana modifier picks a UUID per slot, in the same
                        // head, chest, legs, feet order as the generic one.
                        UUID fleshManaUuid = switch (slot) {
                            case HEAD -> uuid("ff100001-0000-0000-0000-000000000001");
                            case CHEST -> uuid("ff100001-0000-0000-0000-000000000002");
                            case LEGS -> uuid("ff100001-0000-0000-0000-000000000003");
                            default -> uuid("ff100001-0000-0000-0000-000000000004");
                        };
                        add(event, "irons_spellbooks:spell_power", uuid("ff100002-0000-0000-0000-000000000001"), "Flesh Spell Power Bonus", 0.10, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        add(event, "irons_spellbooks:spell_resist", uuid("ff100003-0000-0000-0000-000000000001"), "Flesh Spell Resist Bonus", 0.15, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        // This flat -25 sits on top of the generic +200, so each
                        // flesh_of_the_feaster piece nets +175 max mana, or +700 for four pieces.
                        add(event, "irons_spellbooks:max_mana", fleshManaUuid, "Flesh Mana Penalty", -25.0, AttributeModifier.Operation.ADD_VALUE);
                    } else if (matches(itemName, "dark_lord")) {
                        UUID darkManaUuid = switch (slot) {
                            case HEAD -> uuid("dd100001-0000-0000-0000-000000000001");
                            case CHEST -> uuid("dd100001-0000-0000-0000-000000000002");
                            case LEGS -> uuid("dd100001-0000-0000-0000-000000000003");
                            default -> uuid("dd100001-0000-0000-0000-000000000004");
                        };
                        add(event, "irons_spellbooks:ender_spell_power", uuid("dd100002-0000-0000-0000-000000000001"), "Ender Power Bonus", 0.40, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        // The same per-piece sum as the flesh branch: 200 - 25 = 175 max mana for
                        // each dark_lord piece.
                        add(event, "irons_spellbooks:max_mana", darkManaUuid, "Dark Lord Mana Penalty", -25.0, AttributeModifier.Operation.ADD_VALUE);
                        add(event, "irons_spellbooks:spell_power", uuid("dd100003-0000-0000-0000-000000000001"), "Dark Spell Power Bonus", 0.05, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                    } else if (matches(itemName, "grave_sentinel")) {
                        add(event, "irons_spellbooks:spell_power", UUID_GRAVE_SPELL_POW, "Grave Spell Power Bonus", 0.30, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        add(event, "irons_spellbooks:ice_spell_power", uuid("cc000003-0000-0000-0000-000000000001"), "Grave Ice Power Bonus", 0.50, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        add(event, "irons_spellbooks:spell_resist", uuid("cc000004-0000-0000-0000-000000000001"), "Grave Spell Resist Bonus", 0.30, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                    } else if (matches(itemName, "evening_ghost")) {
                        add(event, "irons_spellbooks:cast_time_reduction", UUID_WIND_CAST, "Cast Time Reduction Bonus", 0.20, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        add(event, "irons_spellbooks:cooldown_reduction", UUID_COOLDOWN, "Cooldown Reduction Bonus", 0.15, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                    } else if (matches(itemName, "forgotten_trace")) {
                        add(event, "irons_spellbooks:cooldown_reduction", uuid("ff200001-0000-0000-0000-000000000001"), "Forgotten Cooldown Bonus", 0.30, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        add(event, "irons_spellbooks:cast_time_reduction", uuid("ff200002-0000-0000-0000-000000000001"), "Forgotten Cast Time Bonus", 0.30, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        add(event, "irons_spellbooks:mana_regen", uuid("ff200003-0000-0000-0000-000000000001"), "Forgotten Mana Regen Bonus", 0.30, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                    } else if (matches(itemName, "fog_guard")) {
                        add(event, "irons_spellbooks:cooldown_reduction", uuid("cc200001-0000-0000-0000-000000000001"), "Fog Cooldown Bonus", 0.05, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        add(event, "irons_spellbooks:cast_time_reduction", uuid("cc200002-0000-0000-0000-000000000001"), "Fog Cast Time Bonus", 0.05, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                    } else if (matches(itemName, "wind_worshipper")) {
                        add(event, "irons_spellbooks:cooldown_reduction", uuid("ee100001-0000-0000-0000-000000000001"), "Wind Cooldown Bonus", 0.15, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        add(event, "irons_spellbooks:cast_time_reduction", uuid("ee100002-0000-0000-0000-000000000001"), "Wind Cast Time Bonus", 0.10, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                    } else if (matches(itemName, "wandering_wizard")) {
                        UUID wizManaUuid = switch (slot) {
                            case HEAD -> uuid("aa100001-0000-0000-0000-000000000001");
                            case CHEST -> uuid("aa100001-0000-0000-0000-000000000002");
                            case LEGS -> uuid("aa100001-0000-0000-0000-000000000003");
                            default -> uuid("aa100001-0000-0000-0000-000000000004");
                        };
                        add(event, "irons_spellbooks:spell_power", uuid("aa100002-0000-0000-0000-000000000001"), "Wizard Spell Power Bonus", 0.15, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        // +50 on top of the generic +200 gives 250 max mana per wandering_wizard
                        // piece, or 1000 for a full set.
                        add(event, "irons_spellbooks:max_mana", wizManaUuid, "Wizard Mana Bonus", 50.0, AttributeModifier.Operation.ADD_VALUE);
                    } else if (matches(itemName, "old_knight", "ornstein", "redeemer", "twinned", "gilded_hunt")) {
                        add(event, "irons_spellbooks:spell_resist", UUID_KNIGHT_RESIST, "Spell Resistance Bonus", 0.20, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        add(event, "irons_spellbooks:mana_regen", UUID_MANA_REGEN, "Mana Regen Bonus", 0.15, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                    } else if (matches(itemName, "silver_knight")) {
                        UUID silverManaUuid = switch (slot) {
                            case HEAD -> uuid("cc100001-0000-0000-0000-000000000001");
                            case CHEST -> uuid("cc100001-0000-0000-0000-000000000002");
                            case LEGS -> uuid("cc100001-0000-0000-0000-000000000003");
                            default -> uuid("cc100001-0000-0000-0000-000000000004");
                        };
                        add(event, "irons_spellbooks:holy_spell_power", uuid("cc100002-0000-0000-0000-000000000001"), "Silver Holy Power Bonus", 0.30, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        add(event, "irons_spellbooks:spell_resist", uuid("cc100003-0000-0000-0000-000000000001"), "Silver Spell Resist Penalty", -0.10, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        // A silver_knight piece nets 225 max mana (200 + 25), alongside a ten
                        // percent cut to base spell resist from the line above.
                        add(event, "irons_spellbooks:max_mana", silverManaUuid, "Silver Mana Bonus", 25.0, AttributeModifier.Operation.ADD_VALUE);
                    } else if (matches(itemName, "chess_board_knight")) {
                        UUID chessManaUuid = switch (slot) {
                            case HEAD -> uuid("bb100001-0000-0000-0000-000000000001");
                            case CHEST -> uuid("bb100001-0000-0000-0000-000000000002");
                            case LEGS -> uuid("bb100001-0000-0000-0000-000000000003");
                            default -> uuid("bb100001-0000-0000-0000-000000000004");
                        };
                        add(event, "irons_spellbooks:mana_regen", uuid("bb100002-0000-0000-0000-000000000001"), "Chess Mana Regen Bonus", 0.05, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        add(event, "irons_spellbooks:max_mana", chessManaUuid, "Chess Mana Bonus", 25.0, AttributeModifier.Operation.ADD_VALUE);
                    } else if (matches(itemName, "hero")) {
                        add(event, "irons_spellbooks:spell_resist", UUID_KNIGHT_RESIST, "Spell Resistance Bonus", 0.50, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        add(event, "irons_spellbooks:mana_regen", UUID_MANA_REGEN, "Mana Regen Bonus", 0.30, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        add(event, "irons_spellbooks:spell_power", UUID_SPELL_POW, "Spell Power Bonus", 0.25, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                    } else if (matches(itemName, "lady_maria", "malenia", "ronin")) {
                        add(event, "irons_spellbooks:cooldown_reduction", UUID_MOON_COOL, "Cooldown Reduction Bonus", 0.20, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        add(event, "irons_spellbooks:spell_power", UUID_SPELL_POW, "Spell Power Bonus", 0.15, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                    } else if (matches(itemName, "sunset_wings")) {
                        add(event, "irons_spellbooks:eldritch_spell_power", uuid("bb200001-0000-0000-0000-000000000001"), "Wings Eldritch Bonus", 0.02, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        add(event, "irons_spellbooks:spell_power", uuid("bb200002-0000-0000-0000-000000000001"), "Wings Spell Power Bonus", 0.05, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                    } else if (matches(itemName, "thief")) {
                        add(event, "irons_spellbooks:cooldown_reduction", uuid("ff000001-0000-0000-0000-000000000001"), "Thief Cooldown Bonus", 0.15, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                        add(event, "irons_spellbooks:spell_power", uuid("ff000002-0000-0000-0000-000000000001"), "Thief Spell Power Bonus", 0.05, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                    }
                }
            }
        }
    }

    /**
     * Returns true at the first set name found anywhere in itemName, using case-sensitive
     * contains. An empty setNames array returns false.
     */
    private static boolean matches(String itemName, String... setNames) {
        for (String setName : setNames) {
            if (itemName.contains(setName)) {
                return true;
            }
        }
        return false;
    }

    private static void add(Target event, String attrId, UUID uuid, String name, double amount, AttributeModifier.Operation op) {
        // Parses the id and looks it up in the attribute registry. If no attribute is registered
        // under that id, the Optional is empty and the modifier is skipped without error, while
        // later calls still run.
        net.minecraft.core.registries.BuiltInRegistries.ATTRIBUTE.getHolder(net.minecraft.resources.ResourceLocation.parse(attrId)).ifPresent(attr -> {
            add(event, attr, uuid, amount, op);
        });
    }

    private static void add(Target event, Holder<Attribute> attr, UUID uuid, double amount, AttributeModifier.Operation op) {
        // The modifier id is built from the UUID text and the slot group under this mod's
        // namespace. Calls that reuse a shared constant, such as UUID_SPELL_POW, still give each
        // worn piece its own id, so taking one piece off leaves the others' modifiers in place.
        net.minecraft.resources.ResourceLocation id = net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", uuid + "/" + event.group().name().toLowerCase(java.util.Locale.ROOT));
        // For UUID_SPELL_POW on a chestplate the id is
        // iss_fantasy_addon:bb000006-0000-0000-0000-000000000001/chest. The modifier is registered
        // for that same chest group.
        event.event().addModifier(attr, new AttributeModifier(id, amount, op), event.group());
    }

    /**
     * UUID.fromString throws IllegalArgumentException on malformed text. Because the constants
     * below call it in static initializers, such text would fail class initialization.
     */
    private static UUID uuid(String s) { return UUID.fromString(s); }

    // Generic Mana UUIDs
    private static final UUID UUID_MANA_HEAD = uuid("aa000001-0000-0000-0000-000000000001");
    /**
     * The final digit follows the slot order head, chest, legs, feet, matching the switch that
     * picks the generic mana UUID.
     */
    private static final UUID UUID_MANA_CHEST = uuid("aa000001-0000-0000-0000-000000000002");
    private static final UUID UUID_MANA_LEGS = uuid("aa000001-0000-0000-0000-000000000003");
    private static final UUID UUID_MANA_FEET = uuid("aa000001-0000-0000-0000-000000000004");

    // Grave Sentinel UUIDs
    private static final UUID UUID_GRAVE_MANA_HEAD = uuid("cc000001-0000-0000-0000-000000000001");
    private static final UUID UUID_GRAVE_MANA_CHEST = uuid("cc000001-0000-0000-0000-000000000002");
    private static final UUID UUID_GRAVE_MANA_LEGS = uuid("cc000001-0000-0000-0000-000000000003");
    private static final UUID UUID_GRAVE_MANA_FEET = uuid("cc000001-0000-0000-0000-000000000004");
    /**
     * Read only by the grave_sentinel branch, for its +30 percent spell power.
     */
    private static final UUID UUID_GRAVE_SPELL_POW = uuid("cc000002-0000-0000-0000-000000000001");

    // Fantasy Armor Set Bonuses
    private static final UUID UUID_FIRE_POW = uuid("bb000001-0000-0000-0000-000000000001");
    /**
     * Some of these constants serve several branches; UUID_KNIGHT_RESIST is used by three. Since
     * one item takes one branch and a slot holds one item, the slot group in the id keeps worn
     * pieces apart.
     */
    private static final UUID UUID_DARK_POW = uuid("bb000002-0000-0000-0000-000000000001");
    private static final UUID UUID_WIND_CAST = uuid("bb000003-0000-0000-0000-000000000001");
    private static final UUID UUID_KNIGHT_RESIST = uuid("bb000004-0000-0000-0000-000000000001");
    private static final UUID UUID_MOON_COOL = uuid("bb000005-0000-0000-0000-000000000001");
    /**
     * UUID_SPELL_POW is the most widely shared. It appears in the crucible_knight, dragonslayer,
     * hero and lady_maria/malenia/ronin branches, each with its own amount.
     */
    private static final UUID UUID_SPELL_POW = uuid("bb000006-0000-0000-0000-000000000001");
    private static final UUID UUID_MANA_REGEN = uuid("bb000007-0000-0000-0000-000000000001");
    private static final UUID UUID_COOLDOWN = uuid("bb000008-0000-0000-0000-000000000001");
}
