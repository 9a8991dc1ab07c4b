/*
 * Checks armor pieces, set bonuses and a staff's hand bonuses by equipping items on a
 * spell-casting player in a fresh level and reading attribute values back, always to within
 * 1.0E-9. wearEachThenAll drives the three mod sets. It wears each piece alone and checks its
 * armor, health, mana and percent attributes and that it takes no wear. It then wears all four for
 * the set values and returns that player to the caller for tooltip or healing checks. Other tests
 * fill slots directly or through inventory indices and tick the level. The last test checks how
 * empty staves are given a spell when crafted, shown or carried.
 */
package com.example.iss_fantasy_addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

/** The three armor sets, Fantasy Armor's pieces and the Staff of the Nines worn or held by a player. */
class ArmorTest {
    /**
     * SLOTS and PIECES are read by the same index, so index 0 pairs the helmet with HEAD and index
     * 3 the boots with FEET; both wearEachThenAll and the feaster loop depend on that order.
     */
    private static final EquipmentSlot[] SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    private static final List<String> PIECES = List.of("helmet", "chestplate", "leggings", "boots");

    static Item item(String id) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
    }

    /** Wears each piece alone and checks what it gives; then the whole set together. */
    private static ServerPlayer wearEachThenAll(String set, double[] armor, double health, double mana, double[][] percents, List<Holder<Attribute>> percentAttributes) {
        // A fresh level and caster for each call keep attribute modifiers from other tests out of
        // the values read below.
        ServerLevel level = Fixtures.level();
        ServerPlayer player = SpellCastTest.caster(level);
        for (int piece = 0; piece < 4; piece++) {
            ItemStack stack = new ItemStack(item("iss_fantasy_addon:" + set + "_" + PIECES.get(piece)));
            player.setItemSlot(SLOTS[piece], stack);
            assertEquals(armor[piece], player.getAttributeValue(Attributes.ARMOR), 1.0E-9, set + " " + piece);
            // The expected values are the player's base (20 health, 100 mana) plus one piece's
            // bonus; the same health and mana bonus is expected from every piece of a set.
            assertEquals(20.0 + health, player.getAttributeValue(Attributes.MAX_HEALTH), 1.0E-9);
            assertEquals(100.0 + mana, player.getAttributeValue(AttributeRegistry.MAX_MANA), 1.0E-9);
            for (int i = 0; i < percentAttributes.size(); i++) {
                // Each row of percents lines up with percentAttributes: column 0 is the value with
                // one piece worn, column 1 the value with all four.
                assertEquals(percents[i][0], player.getAttributeValue(percentAttributes.get(i)), 1.0E-9, set + " " + percentAttributes.get(i));
            }
            // Both the direct durability loss of 10 and a real 1-point hit must leave the damage
            // value at 0, which is how "never wear" is checked.
            stack.hurtAndBreak(10, player, SLOTS[piece]);
            // Clearing the invulnerability window makes sure the hit is not dropped as a repeat
            // hit.
            player.invulnerableTime = 0;
            player.hurt(player.damageSources().generic(), 1.0F);
            assertEquals(0, stack.getDamageValue());
            player.setItemSlot(SLOTS[piece], ItemStack.EMPTY);
        }
        // The second pass wears all four pieces at once, and only the full-set column is checked.
        for (int piece = 0; piece < 4; piece++) {
            String name = set + "_" + PIECES.get(piece);
            player.setItemSlot(SLOTS[piece], new ItemStack(item("iss_fantasy_addon:" + name)));
        }
        for (int i = 0; i < percentAttributes.size(); i++) {
            assertEquals(percents[i][1], player.getAttributeValue(percentAttributes.get(i)), 1.0E-9, "full " + set + " " + percentAttributes.get(i));
        }
        return player;
    }

    @Test
    void moonArmorPiecesGiveTheirStatsAndNeverWear() {
        // Moon pieces add up: cooldown reduction is 1.15 with one piece and 1 + 4 × 0.15 = 1.6
        // with four, and moon spell power 1 + 4 × 0.2 = 1.8.
        wearEachThenAll("moon", new double[] {5, 10, 7, 4}, 5, 225,
                new double[][] {{1.15, 1.6}, {1.2, 1.8}, {1.15, 1.6}},
                List.of(AttributeRegistry.COOLDOWN_REDUCTION, AttributeRegistry.MANA_REGEN, FantasySchoolRegistry.MOON_SPELL_POWER));
    }

    @Test
    void moonPioneerArmorPiecesGiveTheirStats() {
        // Most values add per piece, e.g. mana regen 1 + 4 × 0.3 = 2.2, but movement speed
        // multiplies: 0.1 × 1.1 = 0.11 for one piece and 0.1 × 1.1⁴ for four.
        ServerPlayer player = wearEachThenAll("moon_pioneer", new double[] {10, 20, 15, 10}, 10, 300,
                new double[][] {{1.3, 2.2}, {1.25, 2.0}, {1.3, 2.2}, {1.2, 1.8}, {0.11, 0.1 * Math.pow(1.1, 4)}},
                List.of(AttributeRegistry.MANA_REGEN, AttributeRegistry.SPELL_POWER, FantasySchoolRegistry.MOON_SPELL_POWER,
                        AttributeRegistry.COOLDOWN_REDUCTION, Attributes.MOVEMENT_SPEED));
        List<String> lines = player.getItemBySlot(EquipmentSlot.HEAD).getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL)
                .stream().map(line -> line.getString()).toList();
        // The full-set figures are four times the per-piece values checked above: 4 × 300 mana =
        // 1200 and 4 × 10 health = 40.
        assertEquals("Full set: +1200 max mana and +40 max health", lines.get(1));
        assertTrue(lines.get(2).startsWith("Each piece: +30% mana regen"));
    }

    @Test
    void moonBelieverArmorGivesItsStatsAndTheFullSetHeals() {
        // Spell power goes from 1.9 to 1 + 4 × 0.9 = 4.6 with the full set, and movement speed
        // from 0.1 × 1.2 to 0.1 × 1.2⁴.
        ServerPlayer player = wearEachThenAll("moon_believer", new double[] {30, 50, 40, 30}, 20, 400,
                new double[][] {{1.9, 4.6}, {1.25, 2.0}, {1.32, 2.28}, {1.4, 2.6}, {0.12, 0.1 * Math.pow(1.2, 4)}},
                List.of(AttributeRegistry.SPELL_POWER, AttributeRegistry.COOLDOWN_REDUCTION, AttributeRegistry.MANA_REGEN,
                        FantasySchoolRegistry.MOON_SPELL_POWER, Attributes.MOVEMENT_SPEED));
        ServerLevel level = (ServerLevel) player.level();
        // Advances to the next multiple of 20 game ticks, e.g. at game time 47 it ticks 20 − 7 =
        // 13 times to reach 60; at an exact multiple it ticks a full 20.
        Fixtures.tick(level, 20 - (int) (level.getGameTime() % 20));
        player.setHealth(50.0F);
        // Health is set right after a boundary, so 19 ticks pass with no heal and the twentieth
        // brings the 2-point heal.
        Fixtures.tick(level, 19);
        assertEquals(50.0F, player.getHealth());
        Fixtures.tick(level, 1);
        assertEquals(52.0F, player.getHealth());
        // Taking off the boots breaks the set, so a whole further second passes with no heal.
        player.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        Fixtures.tick(level, 20);
        assertEquals(52.0F, player.getHealth());
        List<String> lines = player.getItemBySlot(EquipmentSlot.HEAD).getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL)
                .stream().map(line -> line.getString()).toList();
        assertEquals("Full set: heals 2 health every second", lines.get(3));
    }

    @Test
    void fantasyArmorPiecesGetManaAndTheirSetsBonusesInTheirOwnSlot() {
        ServerLevel level = Fixtures.level();
        ServerPlayer player = SpellCastTest.caster(level);
        // The gilded hunt helmet is first put in the chest slot, where it must give no mana; its
        // bonuses count only in its own head slot.
        ItemStack helmet = new ItemStack(item("fantasy_armor:gilded_hunt_helmet"));
        player.setItemSlot(EquipmentSlot.CHEST, helmet);
        assertEquals(100.0, player.getAttributeValue(AttributeRegistry.MAX_MANA), 1.0E-9);
        player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.HEAD, helmet);
        assertEquals(300.0, player.getAttributeValue(AttributeRegistry.MAX_MANA), 1.0E-9);
        assertEquals(1.2, player.getAttributeValue(AttributeRegistry.SPELL_RESIST), 1.0E-9);
        assertEquals(1.15, player.getAttributeValue(AttributeRegistry.MANA_REGEN), 1.0E-9);
        // Boots add another 200 mana and 0.2 spell resist; the moon crystal in the legs slot then
        // adds no mana.
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(item("fantasy_armor:gilded_hunt_boots")));
        assertEquals(500.0, player.getAttributeValue(AttributeRegistry.MAX_MANA), 1.0E-9);
        assertEquals(1.4, player.getAttributeValue(AttributeRegistry.SPELL_RESIST), 1.0E-9);
        player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(item("fantasy_armor:moon_crystal")));
        assertEquals(500.0, player.getAttributeValue(AttributeRegistry.MAX_MANA), 1.0E-9);
        player.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        // Removing the boots takes only their share away, leaving the helmet's 1.2.
        assertEquals(1.2, player.getAttributeValue(AttributeRegistry.SPELL_RESIST), 1.0E-9, "the helmet keeps its bonus");

        player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.LEGS, ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(item("fantasy_armor:gilded_hunt_chestplate")));
        // Inventory index 38 is the chest armor slot and 37 the legs slot; writing to them
        // directly skips setItemSlot, so the change only counts after the player ticks.
        player.getInventory().setItem(38, ItemStack.EMPTY);
        player.getInventory().setItem(37, new ItemStack(item("fantasy_armor:gilded_hunt_leggings")));
        Fixtures.tick(level, 1);
        // 300 mana after one tick is 100 base plus the leggings' 200: the chestplate's bonus went
        // and the leggings' came in the same tick.
        assertEquals(300.0, player.getAttributeValue(AttributeRegistry.MAX_MANA), 1.0E-9);
        assertEquals(1.2, player.getAttributeValue(AttributeRegistry.SPELL_RESIST), 1.0E-9, "the chestplate went and the leggings came in one tick");
        assertEquals(1.15, player.getAttributeValue(AttributeRegistry.MANA_REGEN), 1.0E-9);

        ServerPlayer feaster = SpellCastTest.caster(level);
        for (int piece = 0; piece < 4; piece++) {
            feaster.setItemSlot(SLOTS[piece], new ItemStack(item("fantasy_armor:flesh_of_the_feaster_" + PIECES.get(piece))));
        }
        // Each feaster piece nets 200 − 25 = 175 mana, so four give 100 + 700 = 800.
        assertEquals(100.0 + 4 * (200.0 - 25.0), feaster.getAttributeValue(AttributeRegistry.MAX_MANA), 1.0E-9);
        assertEquals(1.6, feaster.getAttributeValue(AttributeRegistry.SPELL_RESIST), 1.0E-9);
        assertEquals(1.4, feaster.getAttributeValue(AttributeRegistry.SPELL_POWER), 1.0E-9);
    }

    @Test
    void staffOfTheNinesInTheMainHand() {
        ServerLevel level = Fixtures.level();
        ServerPlayer player = SpellCastTest.caster(level);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(item("irons_spellbooks:staff_of_the_nines")));
        assertEquals(1.2, player.getAttributeValue(AttributeRegistry.MANA_REGEN), 1.0E-9);
        assertEquals(1.25, player.getAttributeValue(AttributeRegistry.SPELL_POWER), 1.0E-9);
        assertEquals(1.3, player.getAttributeValue(AttributeRegistry.ENDER_SPELL_POWER), 1.0E-9);
        assertEquals(1.1, player.getAttributeValue(AttributeRegistry.ELDRITCH_SPELL_POWER), 1.0E-9);
        assertEquals(1.1, player.getAttributeValue(AttributeRegistry.COOLDOWN_REDUCTION), 1.0E-9);
        // Against the player's base of 1 damage and 4 speed, the staff gives 6 damage and 5 speed.
        assertEquals(6.0, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1.0E-9);
        assertEquals(5.0, player.getAttributeValue(Attributes.ATTACK_SPEED), 1.0E-9);
        // Moving the same stack to the off hand drops spell power back to 1.0, so these bonuses
        // count only in the main hand.
        player.setItemSlot(EquipmentSlot.OFFHAND, player.getMainHandItem());
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        assertEquals(1.0, player.getAttributeValue(AttributeRegistry.SPELL_POWER), 1.0E-9);
    }

    @Test
    void emptyStavesGetEldritchBlastWhenCraftedShownOrCarried() {
        ServerLevel level = Fixtures.level();
        ServerPlayer player = SpellCastTest.caster(level);
        Item nines = item("irons_spellbooks:staff_of_the_nines");
        ItemStack crafted = new ItemStack(nines);
        // Posting the crafted event on the bus fills an empty staff with Eldritch Blast at level 6
        // in index 0.
        NeoForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, crafted, player.getInventory()));
        assertEquals(SpellRegistry.ELDRITCH_BLAST_SPELL.get(), ISpellContainer.get(crafted).getSpellAtIndex(0).getSpell());
        assertEquals(6, ISpellContainer.get(crafted).getSpellAtIndex(0).getLevel());

        ItemStack shown = new ItemStack(nines);
        // Only building the tooltip is enough to turn a plain staff into a spell container.
        shown.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL);
        assertTrue(ISpellContainer.isSpellContainer(shown));

        ItemStack carried = new ItemStack(nines);
        ItemStack kept = new ItemStack(nines);
        ISpellContainer.createImbuedContainer(FantasySchoolRegistry.FANTASY_BOLT.get(), 3, kept);
        ItemStack sword = new ItemStack(FantasySchoolRegistry.MOONLIGHT_SWORD.get());
        // Slots 3 and 4 are ordinary inventory slots and 40 is the off hand; one tick fills the
        // empty staff, keeps the staff already holding Fantasy Bolt, and gives the moonlight sword
        // Moon Shards.
        player.getInventory().setItem(3, carried);
        player.getInventory().setItem(4, kept);
        player.getInventory().setItem(40, sword);
        Fixtures.tick(level, 1);
        assertTrue(ISpellContainer.isSpellContainer(carried));
        assertEquals(FantasySchoolRegistry.FANTASY_BOLT.get(), ISpellContainer.get(kept).getSpellAtIndex(0).getSpell());
        assertEquals(FantasySchoolRegistry.MOON_SHARDS.get(), ISpellContainer.get(sword).getSpellAtIndex(0).getSpell());
        // A moon spider sword that was never carried is not a spell container.
        assertFalse(ISpellContainer.isSpellContainer(new ItemStack(FantasySchoolRegistry.MOON_SPIDER_SWORD.get())));
    }
}
