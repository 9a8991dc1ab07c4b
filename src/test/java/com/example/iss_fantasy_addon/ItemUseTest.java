package com.example.iss_fantasy_addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.item.SpellBook;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The synthesis anvil, the spell book and the flute used as a player uses them. */
class ItemUseTest {
    @Test
    void synthesisAnvilTurnsATridentWithAnEndStarIntoTheStarTrident() {
        ServerLevel level = Fixtures.level();
        ServerPlayer player = SpellCastTest.caster(level);
        BlockPos pos = new BlockPos(1, 0, 1);
        level.setBlock(pos, FantasySchoolRegistry.MOONLIGHT_SYNTHESIS_ANVIL.get().defaultBlockState(), 3);
        level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(pos.getCenter(), Direction.UP, pos, false));
        AbstractContainerMenu menu = player.containerMenu;
        assertTrue(menu instanceof MoonlightSynthesisAnvilMenu);
        menu.getSlot(0).set(new ItemStack(Items.TRIDENT));
        menu.getSlot(1).set(new ItemStack(FantasySchoolRegistry.END_STAR.get()));
        ItemStack result = menu.getSlot(2).getItem();
        assertTrue(result.is(FantasySchoolRegistry.STAR_TRIDENT.get()));
        assertEquals(FantasySchoolRegistry.STAR_VORTEX.get(), ISpellContainer.get(result).getSpellAtIndex(0).getSpell());
        assertTrue(result.has(DataComponents.UNBREAKABLE));
        menu.getSlot(1).set(new ItemStack(FantasySchoolRegistry.OVER_STAR.get()));
        assertTrue(menu.getSlot(2).getItem().isEmpty());

        assertTrue(menu.stillValid(player));
        level.setBlock(pos, IronsSpellbooks.ARCANE_ANVIL.get().defaultBlockState(), 3);
        assertFalse(menu.stillValid(player));
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        assertFalse(menu.stillValid(player));
    }

    @Test
    void fantasySpellBookHasFifteenSlotsAndItsBonusesWhenEquipped() {
        ServerLevel level = Fixtures.level();
        ServerPlayer player = SpellCastTest.caster(level);
        ItemStack book = new ItemStack(FantasySchoolRegistry.FANTASY_SPELL_BOOK.get());
        assertEquals(15, ISpellContainer.get(book).getMaxSpellCount());
        SpellBook.equip(player, book);
        assertEquals(400.0, player.getAttributeValue(AttributeRegistry.MAX_MANA), 1.0E-9);
        assertEquals(1.15, player.getAttributeValue(AttributeRegistry.COOLDOWN_REDUCTION), 1.0E-9);
        assertEquals(1.10, player.getAttributeValue(AttributeRegistry.MANA_REGEN), 1.0E-9);
        assertEquals(1.15, player.getAttributeValue(AttributeRegistry.SPELL_POWER), 1.0E-9);
        assertEquals(1.30, player.getAttributeValue(FantasySchoolRegistry.FANTASY_SPELL_POWER), 1.0E-9);
        assertEquals(1.10, player.getAttributeValue(AttributeRegistry.CAST_TIME_REDUCTION), 1.0E-9);
        SpellBook.equip(player, ItemStack.EMPTY);
        assertEquals(100.0, player.getAttributeValue(AttributeRegistry.MAX_MANA), 1.0E-9);
    }

    @Test
    void fluteSummonsTheSeraphimAheadAndThenCoolsDown() {
        ServerLevel level = Fixtures.level();
        ServerPlayer player = SpellCastTest.caster(level);
        player.setPos(1.0, 2.0, 1.0);
        ItemStack flute = new ItemStack(FantasySchoolRegistry.GOD_SUMMONING_FLUTE.get());
        player.setItemSlot(EquipmentSlot.MAINHAND, flute);
        player.lookAlong(new Vec3(1.0, 0.5, 0.0));
        flute.use(level, player, InteractionHand.MAIN_HAND);
        List<SeraphimEntity> summoned = level.getEntitiesOfClass(SeraphimEntity.class, player.getBoundingBox().inflate(10.0));
        assertEquals(1, summoned.size());
        assertEquals(new Vec3(5.0, 2.0, 1.0).distanceTo(summoned.get(0).position()), 0.0, 1.0E-6);
        assertTrue(summoned.get(0).isPersistenceRequired());
        Level.PlayedSound music = level.getPlayedSounds().get(level.getPlayedSounds().size() - 1);
        assertEquals(FantasySchoolRegistry.GOD_SUMMONING_MUSIC.get(), music.sound());
        assertNull(music.except());
        assertTrue(player.getCooldowns().isOnCooldown(flute.getItem()));

        player.lookAlong(new Vec3(0.0, -1.0, 0.0));
        flute.use(level, player, InteractionHand.MAIN_HAND);
        assertEquals(1, level.getEntitiesOfClass(SeraphimEntity.class, player.getBoundingBox().inflate(10.0)).size());
        summoned.get(0).discard();
        Fixtures.tick(level, 6000);
        assertTrue(player.isAlive());
        flute.use(level, player, InteractionHand.MAIN_HAND);
        SeraphimEntity below = level.getEntitiesOfClass(SeraphimEntity.class, player.getBoundingBox().inflate(10.0)).get(0);
        assertEquals(player.getZ() + 4.0, below.getZ(), 1.0E-6);
        assertEquals(player.getX(), below.getX(), 1.0E-6);
    }
}
