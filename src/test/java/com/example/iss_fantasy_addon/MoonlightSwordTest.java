/*
 * Checks the Moonlight Sword as a player uses it: the attribute bonuses it grants at each
 * refinement, how its holder's melee hits are changed against different targets, the moon resist
 * shred and the heal and punishment procs, and the smithing steps that raise its refinement. The
 * helpers build a refined stack, equip it on a fresh caster and resolve a smithing recipe, and
 * each test uses them in that order. A static listener writes the damage of every
 * LivingDamageEvent.Pre into one shared field, and the spider case reads it right after its own
 * hit.
 */
package com.example.iss_fantasy_addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellData;

import java.util.Collection;
import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import org.junit.jupiter.api.Test;

/** The Moonlight Sword held, swung and smithed by a player. */
class MoonlightSwordTest {
    /**
     * Shared by every test and overwritten on each damage event, so it only describes the hit made
     * just before it is read.
     */
    private static float lastDamageBeforeCaps;

    static {
        // Registered once, when the class loads; HIGH priority runs it before listeners at lower
        // priorities, so it sees the damage before they change it.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, LivingDamageEvent.Pre.class, event -> lastDamageBeforeCaps = event.getNewDamage());
    }

    /**
     * Sets the refinement before initializing the spell container, so the container is built on a
     * stack that already has its refinement.
     */
    static ItemStack sword(int refinement) {
        ItemStack stack = new ItemStack(FantasySchoolRegistry.MOONLIGHT_SWORD.get());
        MoonlightSword.setRefinement(stack, refinement);
        ((MoonlightSword) stack.getItem()).initializeSpellContainer(stack);
        return stack;
    }

    /**
     * Equipping the stack in the main hand is what brings the sword's attribute modifiers into the
     * player's attribute values that the tests read.
     */
    static ServerPlayer holding(ServerLevel level, ItemStack stack) {
        ServerPlayer player = SpellCastTest.caster(level);
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        return player;
    }

    /**
     * Returns an empty Optional when no smithing recipe matches the three slots; otherwise it
     * returns the assembled result.
     */
    static Optional<ItemStack> smith(ServerLevel level, ItemStack template, ItemStack base, ItemStack addition) {
        SmithingRecipeInput input = new SmithingRecipeInput(template, base, addition);
        Optional<RecipeHolder<SmithingRecipe>> recipe = level.getRecipeManager().getRecipeFor(RecipeType.SMITHING, input, level);
        return recipe.map(holder -> holder.value().assemble(input, level.registryAccess()));
    }

    @Test
    void statsFollowTheRefinementWhileHeld() {
        ServerLevel level = Fixtures.level();
        ItemStack stack = sword(0);
        ServerPlayer player = holding(level, stack);
        // Expected attack damage for refinements 0 to 5. An empty hand reads 1.0, so refinement 0
        // adds 6.0, the next two steps add 5.0 each (7 to 12 to 17), and refinements 3 to 5 all
        // read 42.5.
        double[] damage = {7.0, 12.0, 17.0, 42.5, 42.5, 42.5};
        for (int refinement = 0; refinement <= 5; refinement++) {
            MoonlightSword.setRefinement(stack, refinement);
            // Re-equips the same stack after each refinement change, so the values read below
            // belong to the new refinement.
            player.setItemSlot(EquipmentSlot.MAINHAND, stack);
            // Every magic bonus switches tier at refinement 3; for example, spell power reads 1.2
            // for refinements 0 to 2 and 1.7 from 3 on.
            boolean high = refinement >= 3;
            assertEquals(damage[refinement], player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1.0E-9);
            assertEquals(high ? 1.7 : 1.2, player.getAttributeValue(AttributeRegistry.SPELL_POWER), 1.0E-9);
            assertEquals(high ? 1.4 : 1.1, player.getAttributeValue(AttributeRegistry.COOLDOWN_REDUCTION), 1.0E-9);
            assertEquals(high ? 1.8 : 1.4, player.getAttributeValue(AttributeRegistry.MANA_REGEN), 1.0E-9);
            assertEquals(high ? 1.9 : 1.3, player.getAttributeValue(FantasySchoolRegistry.MOON_SPELL_POWER), 1.0E-9);
        }
        // With the hand emptied, the sword's modifiers must all be gone, so attack damage and
        // spell power fall back to 1.0.
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        assertEquals(1.0, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1.0E-9);
        assertEquals(1.0, player.getAttributeValue(AttributeRegistry.SPELL_POWER), 1.0E-9);

        SpellData spell = ISpellContainer.get(stack).getSpellAtIndex(0);
        assertEquals(FantasySchoolRegistry.MOON_SHARDS.get(), spell.getSpell());
        assertEquals(5, spell.getLevel());
        // 100 points of durability damage leave the damage value at 0 because the stack carries
        // the UNBREAKABLE component.
        stack.hurtAndBreak(100, player, EquipmentSlot.MAINHAND);
        assertEquals(0, stack.getDamageValue());
        assertTrue(stack.has(DataComponents.UNBREAKABLE));
    }

    @Test
    void damageFromItsHolderBecomesMoonDamageAroundArmor() {
        ServerLevel level = Fixtures.level();
        ServerPlayer player = holding(level, sword(0));
        Zombie armored = SpellCastTest.dummy(level, 1.0, 1.0, 100.0F);
        armored.getAttribute(Attributes.ARMOR).setBaseValue(10.0);
        player.attack(armored);
        // Despite 10 armor, the zombie is expected to lose 7.0 + 30.0 = 37.0, ending at 63.0.
        assertEquals(100.0F - (7.0F + 30.0F), armored.getHealth(), 0.01F);

        Zombie resistant = SpellCastTest.dummy(level, 2.0, 1.0, 100.0F);
        resistant.getAttribute(FantasySchoolRegistry.MOON_MAGIC_RESIST).setBaseValue(1.5);
        player.attack(resistant);
        // With moon magic resist at 1.5, this zombie loses only 3.5, half the sword's 7.0.
        assertEquals(100.0F - 3.5F, resistant.getHealth(), 1.0E-4F);

        MoonlightMessengerEntity messenger = Fixtures.spawn(level, FantasySchoolRegistry.MOONLIGHT_MESSENGER.get(), 3.0, 0.0, 1.0);
        player.attack(messenger);
        assertEquals(100.0F - Compat.damageAfterAbsorb(7.0F, 20.0F, 0.0F), messenger.getHealth(), 1.0E-4F);

        MoonPoisonedSpiderEntity spider = Fixtures.spawn(level, FantasySchoolRegistry.MOON_POISONED_SPIDER.get(), -3.0, 0.0, 1.0);
        player.attack(spider);
        // Against the spider, the damage before the later listeners is expected to be 7.0 × 0.0001
        // + 450.0, which is about 450.0007.
        assertEquals(7.0F * 0.0001F + 450.0F, lastDamageBeforeCaps, 0.01F);

        Zombie spared = SpellCastTest.dummy(level, 4.0, 1.0, 100.0F);
        // While the attacker has the moon light stun effect (40 ticks), the hit deals no damage at
        // all.
        player.forceAddEffect(new MobEffectInstance(FantasySchoolRegistry.MOON_LIGHT_STUN_EFFECT, 40), null);
        player.attack(spared);
        assertEquals(100.0F, spared.getHealth());
    }

    @Test
    void directHitsShredMoonResistAndHighRefinementsHealAndPunish() {
        ServerLevel level = Fixtures.level();
        ItemStack stack = sword(3);
        ServerPlayer player = holding(level, stack);
        Zombie target = SpellCastTest.dummy(level, 1.0, 1.0, 1000.0F);
        // Clears the hurt cooldown before each swing, so all three hits register instead of being
        // absorbed by invulnerability frames.
        for (int hit = 0; hit < 3; hit++) {
            target.invulnerableTime = 0;
            player.attack(target);
        }
        Collection<AttributeModifier> modifiers = target.getAttribute(FantasySchoolRegistry.MOON_MAGIC_RESIST).getModifiers();
        // Three hits still leave one permanent modifier of -1.0 rather than three stacked ones.
        assertEquals(1, modifiers.size());
        assertEquals(-1.0, modifiers.iterator().next().amount(), 1.0E-9);
        assertTrue(target.getAttribute(FantasySchoolRegistry.MOON_MAGIC_RESIST).isPermanent(modifiers.iterator().next().id()));

        Zombie light = SpellCastTest.dummy(level, 2.0, 1.0, 1000.0F);
        MoonlightSword.setRefinement(stack, 1);
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        player.attack(light);
        // At refinement 1, a single hit leaves the moon resist at 0.95.
        assertEquals(0.95, light.getAttributeValue(FantasySchoolRegistry.MOON_MAGIC_RESIST), 1.0E-9);

        MoonPoisonedSpiderEntity spider = Fixtures.spawn(level, FantasySchoolRegistry.MOON_POISONED_SPIDER.get(), -3.0, 0.0, 1.0);
        player.attack(spider);
        // Neither the spider nor a zombie hit by an arrow the player owns gets a resist modifier,
        // so only direct melee hits against regular targets shred resist.
        assertTrue(spider.getAttribute(FantasySchoolRegistry.MOON_MAGIC_RESIST).getModifiers().isEmpty());
        Zombie shot = SpellCastTest.dummy(level, 3.0, 1.0, 1000.0F);
        shot.hurt(shot.damageSources().arrow(null, player), 5.0F);
        assertTrue(shot.getAttribute(FantasySchoolRegistry.MOON_MAGIC_RESIST).getModifiers().isEmpty());

        MoonlightSword.setRefinement(stack, 4);
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        player.setHealth(5.0F);
        Zombie punished = SpellCastTest.dummy(level, 4.0, 1.0, 1000.0F);
        // With 0.05 pushed, the hit heals the player by 10% of the 42.5 damage, from 5.0 to 9.25,
        // and one punishment entity appears on the target. With 0.5 pushed, the count stays at 1,
        // so that hit adds none.
        player.getRandom().push(0.05);
        player.attack(punished);
        assertEquals(5.0F + (42.5F * 0.1F), player.getHealth(), 1.0E-4F);
        assertEquals(1, level.getEntitiesOfClass(MoonPunishmentEntity.class, punished.getBoundingBox()).size());
        punished.invulnerableTime = 0;
        player.getRandom().push(0.5);
        player.attack(punished);
        assertEquals(1, level.getEntitiesOfClass(MoonPunishmentEntity.class, punished.getBoundingBox()).size());
    }

    @Test
    void smithingRaisesTheRefinementAlongItsLadder() {
        // Recipes are resolved through the server's overworld and its recipe manager.
        ServerLevel level = Fixtures.server().overworld();
        ItemStack template = new ItemStack(FantasySchoolRegistry.MOONLIGHT_SWORD.get());
        ItemStack star = new ItemStack(Items.NETHER_STAR);
        ItemStack starlight = new ItemStack(FantasySchoolRegistry.STARLIGHT.get());
        ItemStack book = new ItemStack(FantasySchoolRegistry.FANTASY_SPELL_BOOK.get());
        for (int refinement = 0; refinement <= 5; refinement++) {
            ItemStack base = new ItemStack(FantasySchoolRegistry.MOONLIGHT_SWORD.get());
            MoonlightSword.setRefinement(base, refinement);
            // Gives each base an Owner tag, so the results can show that custom data survives the
            // upgrade.
            Compat.edit(base, tag -> tag.putString("Owner", "Steve"));
            Optional<ItemStack> byStar = smith(level, template, base, star);
            Optional<ItemStack> byBook = smith(level, starlight, base, book);
            // The nether star route works only at refinements 0 to 2, and the starlight plus spell
            // book route only at 3 and 4; at 5, neither route matches.
            assertEquals(refinement < 3, byStar.isPresent(), "nether star at " + refinement);
            assertEquals(refinement >= 3 && refinement < 5, byBook.isPresent(), "spell book at " + refinement);
            // At most one route matches for a given refinement, so this loop checks the one result
            // that exists, or nothing at 5: refinement plus one, Owner kept, still unbreakable.
            for (ItemStack result : byStar.or(() -> byBook).stream().toList()) {
                assertEquals(refinement + 1, MoonlightSword.getRefinement(result));
                assertEquals("Steve", Compat.tag(result).getString("Owner"));
                assertTrue(result.has(DataComponents.UNBREAKABLE));
            }
            // A nether star in the template slot never matches, at any refinement.
            assertFalse(smith(level, star, base, star).isPresent());
        }
    }
}
