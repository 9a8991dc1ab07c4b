/*
 * A zombie-based night mob with raised health, attack, armor and spell resistance, immune to
 * damage matching MOON_DAMAGE, and never converting in water. It may spawn only when the level is
 * not in daytime and the standard monster rules pass, uses its own ambient, hurt and death sounds,
 * and can add two extra drops on top of the base loot.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public final class MoonlightMessengerEntity extends Zombie {
    public MoonlightMessengerEntity(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    /**
     * The moon resistance of 2.0 meets the threshold at which MoonlightSwordDamage leaves a
     * target's incoming damage unconverted.
     */
    public static AttributeSupplier.Builder createMoonlightAttributes() {
        return Zombie.createAttributes()
                .add(Attributes.MAX_HEALTH, 100.0D)
                .add(Attributes.ATTACK_DAMAGE, 8.0D)
                .add(Attributes.ARMOR, 20.0D)
                .add(AttributeRegistry.SPELL_RESIST, 1.30D)
                .add(FantasySchoolRegistry.MOON_MAGIC_RESIST, 2.0D);
    }

    public static boolean checkMoonlightSpawn(EntityType<MoonlightMessengerEntity> type, ServerLevelAccessor level,
                                              MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // Daytime is read from the underlying level and refuses the spawn before the standard
        // monster checks run.
        return !level.getLevel().isDay() && Monster.checkMonsterSpawnRules(type, level, spawnType, pos, random);
    }

    @Override
    protected boolean convertsInWater() {
        // Returning false keeps this mob from turning into a drowned when submerged, as a plain
        // zombie would.
        return false;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return FantasySchoolRegistry.MOONLIGHT_MESSENGER_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return FantasySchoolRegistry.MOONLIGHT_MESSENGER_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return FantasySchoolRegistry.MOONLIGHT_MESSENGER_DEATH.get();
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Matching sources are refused before any base zombie handling, so they deal nothing and
        // the call reports false.
        return source.is(FantasySchoolRegistry.MOON_DAMAGE) ? false : super.hurt(source, amount);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        // The two rolls are independent, so both, one or neither item can drop.
        dropWithChance("fantasy_armor:moon_crystal", 0.10F);
        dropWithChance("irons_spellbooks:mana_upgrade_orb", 0.50F);
    }

    private void dropWithChance(String id, float chance) {
        // The item drops only when the roll falls below chance, so 0.10 means a 10% chance; an id
        // absent from the item registry drops nothing instead of failing.
        if (random.nextFloat() >= chance) {
            return;
        }
        Item item = BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(id)).orElse(null);
        if (item != null) {
            spawnAtLocation(new ItemStack(item, 1));
        }
    }
}
