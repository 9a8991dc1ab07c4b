/*
 * Declares every registry entry the addon adds (four magic attributes, two Iron's Spells schools,
 * spells, mob effects, items, one block, entity types, sounds and recipe serializers) and hooks
 * three mod-bus loading events. Each static field asks a DeferredRegister for a holder and hands
 * it a supplier; nothing is built until register(bus) attaches the registers and their registry
 * events run the suppliers. After that, each holder's get() returns the built object. The event
 * handlers then use those holders to give the living entity types their attributes and to set
 * spawn rules for three hostile types. The schools tie together attribute holders, item tag keys
 * and damage type keys declared in the same class.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.api.attribute.MagicPercentAttribute;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import java.util.List;

@EventBusSubscriber(modid = FantasySchoolRegistry.MOD_ID, bus = EventBusSubscriber.Bus.MOD)
public final class FantasySchoolRegistry {
    /**
     * Namespace for every registry name, tag, key and sound location below. The entity ids passed
     * to build(...) and the translation keys written out as literal strings repeat it, so they
     * must be kept in step with it if it changes.
     */
    public static final String MOD_ID = "iss_fantasy_addon";

    /**
     * A DeferredRegister only collects named suppliers under MOD_ID. Its entries are created when
     * register(bus) has attached it and the matching registry event fires, so none of these
     * registers builds anything at class load.
     */
    private static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(Registries.ATTRIBUTE, MOD_ID);

    /**
     * Schools and spells go into the custom registries that Iron's Spells exposes through these
     * keys, not into vanilla registries.
     */
    private static final DeferredRegister<SchoolType> SCHOOLS =
            DeferredRegister.create(SchoolRegistry.SCHOOL_REGISTRY_KEY, MOD_ID);

    private static final DeferredRegister<AbstractSpell> SPELLS =
            DeferredRegister.create(SpellRegistry.SPELL_REGISTRY_KEY, MOD_ID);

    /**
     * Effects, items, blocks, entity types and sounds use the vanilla registry keys, so their ids
     * sit beside vanilla entries under this namespace.
     */
    private static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, MOD_ID);

    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, MOD_ID);

    private static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(Registries.BLOCK, MOD_ID);

    private static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, MOD_ID);

    private static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, MOD_ID);

    /**
     * Recipe serializers are registered like any other entry. A recipe file selects one by naming
     * its registry id as the recipe type.
     */
    private static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, MOD_ID);

    /**
     * The Serializer is built through a constructor reference, so it needs a no-argument
     * constructor. The id "moonlight_sword_upgrade" is what recipe data must name to be parsed by
     * it.
     */
    public static final DeferredHolder<RecipeSerializer<?>,RecipeSerializer<MoonlightSwordUpgradeRecipe>> MOONLIGHT_SWORD_UPGRADE_SERIALIZER =
            RECIPE_SERIALIZERS.register("moonlight_sword_upgrade", MoonlightSwordUpgradeRecipe.Serializer::new);

    public static final DeferredHolder<RecipeSerializer<?>,RecipeSerializer<MoonSpiderSwordUpgradeRecipe>> MOON_SPIDER_SWORD_UPGRADE_SERIALIZER =
            RECIPE_SERIALIZERS.register("moon_spider_sword_upgrade", MoonSpiderSwordUpgradeRecipe.Serializer::new);

    public static final DeferredHolder<RecipeSerializer<?>,RecipeSerializer<StarTridentUpgradeRecipe>> STAR_TRIDENT_UPGRADE_SERIALIZER =
            RECIPE_SERIALIZERS.register("star_trident_upgrade", StarTridentUpgradeRecipe.Serializer::new);

    /**
     * createVariableRangeEvent makes a sound whose audible distance grows with the volume it is
     * played at. The location passed is the same namespace and path as the registry name, so the
     * sound definitions for it are keyed by this id.
     */
    public static final DeferredHolder<SoundEvent,SoundEvent> MOONLIGHT_MESSENGER_AMBIENT =
            SOUNDS.register(
                    "entity.moonlight_messenger.ambient",
                    () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(
                            MOD_ID,
                            "entity.moonlight_messenger.ambient"
                    ))
            );

    /**
     * Same pattern as the ambient sound. Only the path differs.
     */
    public static final DeferredHolder<SoundEvent,SoundEvent> MOONLIGHT_MESSENGER_HURT =
            SOUNDS.register(
                    "entity.moonlight_messenger.hurt",
                    () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(
                            MOD_ID,
                            "entity.moonlight_messenger.hurt"
                    ))
            );

    public static final DeferredHolder<SoundEvent,SoundEvent> MOONLIGHT_MESSENGER_DEATH =
            SOUNDS.register(
                    "entity.moonlight_messenger.death",
                    () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(
                            MOD_ID,
                            "entity.moonlight_messenger.death"
                    ))
            );

    /**
     * Built the same way as the messenger sounds, but the id sits under the flute item's name
     * rather than an entity's.
     */
    public static final DeferredHolder<SoundEvent,SoundEvent> GOD_SUMMONING_MUSIC =
            SOUNDS.register(
                    "item.god_summoning_flute.music",
                    () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(
                            MOD_ID,
                            "item.god_summoning_flute.music"
                    ))
            );

    /**
     * Arguments are translation key, default 1.0, minimum -100.0 and maximum 100.0, so a value
     * outside that range is held at the nearer bound. setSyncable(true) has the server send the
     * value to clients so both sides see the same number. The other three attributes repeat these
     * settings and differ only in name.
     */
    public static final DeferredHolder<Attribute,Attribute> FANTASY_SPELL_POWER =
            ATTRIBUTES.register(
                    "fantasy_spell_power",
                    () -> new MagicPercentAttribute(
                            "attribute.iss_fantasy_addon.fantasy_spell_power",
                            1.0D,
                            -100.0D,
                            100.0D
                    ).setSyncable(true)
            );

    /**
     * Resist counterpart of FANTASY_SPELL_POWER. The FANTASY school below takes both as its power
     * and resist attributes.
     */
    public static final DeferredHolder<Attribute,Attribute> FANTASY_MAGIC_RESIST =
            ATTRIBUTES.register(
                    "fantasy_magic_resist",
                    () -> new MagicPercentAttribute(
                            "attribute.iss_fantasy_addon.fantasy_magic_resist",
                            1.0D,
                            -100.0D,
                            100.0D
                    ).setSyncable(true)
            );

    /**
     * Same range and default as the fantasy pair. The MOON school uses it as its power attribute.
     */
    public static final DeferredHolder<Attribute,Attribute> MOON_SPELL_POWER =
            ATTRIBUTES.register(
                    "moon_spell_power",
                    () -> new MagicPercentAttribute(
                            "attribute.iss_fantasy_addon.moon_spell_power",
                            1.0D,
                            -100.0D,
                            100.0D
                    ).setSyncable(true)
            );

    public static final DeferredHolder<Attribute,Attribute> MOON_MAGIC_RESIST =
            ATTRIBUTES.register(
                    "moon_magic_resist",
                    () -> new MagicPercentAttribute(
                            "attribute.iss_fantasy_addon.moon_magic_resist",
                            1.0D,
                            -100.0D,
                            100.0D
                    ).setSyncable(true)
            );

    /**
     * The path "iss_fantasy" is also the name the FANTASY school holder is registered under, so
     * the school's own id and its registry id are the same. MOON_ID does the same with "moon".
     */
    public static final ResourceLocation FANTASY_ID =
            ResourceLocation.fromNamespaceAndPath(
                    MOD_ID,
                    "iss_fantasy"
            );

    /**
     * TagKey.create only names a tag. Which items count as a focus for this school comes from item
     * tag data, and an empty or absent tag matches no item.
     */
    public static final TagKey<Item> FANTASY_FOCUS =
            TagKey.create(
                    Registries.ITEM,
                    ResourceLocation.fromNamespaceAndPath(
                            MOD_ID,
                            "fantasy_focus"
                    )
            );

    /**
     * A ResourceKey registers nothing by itself. Damage types are read from data, so the damage
     * type used under this key comes from a data entry with the id "fantasy_magic".
     */
    public static final ResourceKey<DamageType> FANTASY_DAMAGE =
            ResourceKey.create(
                    Registries.DAMAGE_TYPE,
                    ResourceLocation.fromNamespaceAndPath(
                            MOD_ID,
                            "fantasy_magic"
                    )
            );

    public static final ResourceLocation MOON_ID =
            ResourceLocation.fromNamespaceAndPath(
                    MOD_ID,
                    "moon"
            );

    /**
     * Moon counterpart of FANTASY_FOCUS. It names the tag and does not fill it.
     */
    public static final TagKey<Item> MOON_FOCUS =
            TagKey.create(
                    Registries.ITEM,
                    ResourceLocation.fromNamespaceAndPath(
                            MOD_ID,
                            "moon_focus"
                    )
            );

    /**
     * Key only, like FANTASY_DAMAGE. It resolves against the data-defined damage type
     * "moon_magic".
     */
    public static final ResourceKey<DamageType> MOON_DAMAGE =
            ResourceKey.create(
                    Registries.DAMAGE_TYPE,
                    ResourceLocation.fromNamespaceAndPath(
                            MOD_ID,
                            "moon_magic"
                    )
            );

    /**
     * The arguments run id, focus tag, display name, power attribute, resist attribute, cast sound
     * and damage key. The name is a translatable component colored RGB 0xC45CFF. The attributes
     * are passed as holders, not as built values.
     */
    public static final DeferredHolder<SchoolType,SchoolType> FANTASY =
            SCHOOLS.register(
                    "iss_fantasy",
                    () -> new SchoolType(
                            FANTASY_ID,
                            FANTASY_FOCUS,
                            Component.translatable("school.iss_fantasy_addon.fantasy")
                                    .withStyle(Style.EMPTY.withColor(0xC45CFF)),
                            FANTASY_SPELL_POWER,
                            FANTASY_MAGIC_RESIST,
                            SoundRegistry.EVOCATION_CAST,
                            FANTASY_DAMAGE
                    )
            );

    /**
     * Same shape as FANTASY with the moon id, tag, attributes and damage key, and the color
     * 0x706CFF. Both schools use Iron's Spells' evocation cast sound.
     */
    public static final DeferredHolder<SchoolType,SchoolType> MOON =
            SCHOOLS.register(
                    "moon",
                    () -> new SchoolType(
                            MOON_ID,
                            MOON_FOCUS,
                            Component.translatable("school.iss_fantasy_addon.moon")
                                    .withStyle(Style.EMPTY.withColor(0x706CFF)),
                            MOON_SPELL_POWER,
                            MOON_MAGIC_RESIST,
                            SoundRegistry.EVOCATION_CAST,
                            MOON_DAMAGE
                    )
            );

    /**
     * Each spell is built through its no-argument constructor when the spell registry event fires,
     * not when this class loads.
     */
    public static final DeferredHolder<AbstractSpell,AbstractSpell> FANTASY_BOLT =
            SPELLS.register("fantasy_bolt", FantasyBoltSpell::new);

    public static final DeferredHolder<AbstractSpell,AbstractSpell> FANTASY_LASER =
            SPELLS.register("fantasy_laser", FantasyLaserSpell::new);

    /**
     * The effect and the spell right after it share the path "monster_roar". They live in
     * different registries, so the ids do not clash. The time flow pair does the same.
     */
    public static final DeferredHolder<MobEffect,MobEffect> MONSTER_ROAR_EFFECT =
            EFFECTS.register("monster_roar", MonsterRoarEffect::new);

    public static final DeferredHolder<AbstractSpell,AbstractSpell> MONSTER_ROAR =
            SPELLS.register("monster_roar", MonsterRoarSpell::new);

    public static final DeferredHolder<MobEffect,MobEffect> TIME_FLOW_EFFECT =
            EFFECTS.register("time_flow", TimeFlowEffect::new);

    public static final DeferredHolder<AbstractSpell,AbstractSpell> TIME_FLOW =
            SPELLS.register("time_flow", TimeFlowSpell::new);

    /**
     * sized takes width then height in blocks, so this projectile's box is 1.8 by 1.8.
     * clientTrackingRange is counted in chunks. updateInterval(1) sends its position to clients
     * every tick.
     */
    public static final DeferredHolder<EntityType<?>,EntityType<MoonSlashProjectile>> MOON_SLASH_PROJECTILE =
            ENTITIES.register(
                    "moon_slash_projectile",
                    () -> EntityType.Builder.<MoonSlashProjectile>of(MoonSlashProjectile::new, MobCategory.MISC)
                            .sized(1.80F, 1.80F)
                            .clientTrackingRange(64)
                            .updateInterval(1)
                            .build(MOD_ID + ":moon_slash_projectile")
            );

    public static final DeferredHolder<AbstractSpell,AbstractSpell> MOON_SLASH =
            SPELLS.register("moon_slash", MoonSlashSpell::new);

    /**
     * A 0.1 by 0.1 box leaves this visual entity with almost no collision size. In vanilla the
     * tracking range of 192 is multiplied by 16 into blocks and capped by the server view
     * distance, so it reaches as far as that distance allows.
     */
    public static final DeferredHolder<EntityType<?>,EntityType<MoonLaserVisualEntity>> MOON_LASER_VISUAL =
            ENTITIES.register(
                    "moon_laser_visual",
                    () -> EntityType.Builder.<MoonLaserVisualEntity>of(MoonLaserVisualEntity::new, MobCategory.MISC)
                            .sized(0.10F, 0.10F)
                            .clientTrackingRange(192)
                            .updateInterval(1)
                            .build(MOD_ID + ":moon_laser_visual")
            );

    public static final DeferredHolder<AbstractSpell,AbstractSpell> MOON_LASER =
            SPELLS.register("moon_laser", MoonLaserSpell::new);

    /**
     * Another near-sizeless 0.1 box, tracked at 64 chunks like the slash projectile.
     */
    public static final DeferredHolder<EntityType<?>,EntityType<MoonPunishmentEntity>> MOON_PUNISHMENT_CONTROLLER =
            ENTITIES.register(
                    "moon_punishment_controller",
                    () -> EntityType.Builder.<MoonPunishmentEntity>of(MoonPunishmentEntity::new, MobCategory.MISC)
                            .sized(0.10F, 0.10F)
                            .clientTrackingRange(64)
                            .updateInterval(1)
                            .build(MOD_ID + ":moon_punishment_controller")
            );

    public static final DeferredHolder<AbstractSpell,AbstractSpell> MOON_PUNISHMENT =
            SPELLS.register("moon_punishment", MoonPunishmentSpell::new);

    /**
     * 0.45 by 0.45 box, tracked at 96 chunks.
     */
    public static final DeferredHolder<EntityType<?>,EntityType<MoonShardProjectile>> MOON_SHARD_PROJECTILE =
            ENTITIES.register(
                    "moon_shard_projectile",
                    () -> EntityType.Builder.<MoonShardProjectile>of(MoonShardProjectile::new, MobCategory.MISC)
                            .sized(0.45F, 0.45F)
                            .clientTrackingRange(96)
                            .updateInterval(1)
                            .build(MOD_ID + ":moon_shard_projectile")
            );

    public static final DeferredHolder<AbstractSpell,AbstractSpell> MOON_SHARDS =
            SPELLS.register("moon_shards", MoonShardsSpell::new);

    /**
     * Effect registered under a different name from the spell that follows it, unlike the roar and
     * time flow pairs.
     */
    public static final DeferredHolder<MobEffect,MobEffect> MOON_LIGHT_STUN_EFFECT =
            EFFECTS.register("moon_light_stun", MoonLightStunEffect::new);

    public static final DeferredHolder<AbstractSpell,AbstractSpell> MOON_LIGHT =
            SPELLS.register("moon_light", MoonLightSpell::new);

    public static final DeferredHolder<MobEffect,MobEffect> STAR_PUNISHMENT_EFFECT =
            EFFECTS.register("star_punishment", StarPunishmentEffect::new);

    /**
     * The vortex entity and the vortex projectile below are separate types with boxes of 0.25 and
     * 1.40 blocks.
     */
    public static final DeferredHolder<EntityType<?>,EntityType<StarVortexEntity>> STAR_VORTEX_ENTITY =
            ENTITIES.register(
                    "star_vortex",
                    () -> EntityType.Builder.<StarVortexEntity>of(StarVortexEntity::new, MobCategory.MISC)
                            .sized(0.25F, 0.25F)
                            .clientTrackingRange(192)
                            .updateInterval(1)
                            .build(MOD_ID + ":star_vortex")
            );

    /**
     * The trident projectile is its own entity type. The STAR_TRIDENT item is registered
     * separately below.
     */
    public static final DeferredHolder<EntityType<?>,EntityType<StarTridentProjectile>> STAR_TRIDENT_PROJECTILE =
            ENTITIES.register(
                    "star_trident_projectile",
                    () -> EntityType.Builder.<StarTridentProjectile>of(StarTridentProjectile::new, MobCategory.MISC)
                            .sized(0.50F, 0.50F)
                            .clientTrackingRange(192)
                            .updateInterval(1)
                            .build(MOD_ID + ":star_trident_projectile")
            );

    public static final DeferredHolder<EntityType<?>,EntityType<StarVortexProjectile>> STAR_VORTEX_PROJECTILE =
            ENTITIES.register(
                    "star_vortex_projectile",
                    () -> EntityType.Builder.<StarVortexProjectile>of(StarVortexProjectile::new, MobCategory.MISC)
                            .sized(1.40F, 1.40F)
                            .clientTrackingRange(128)
                            .updateInterval(1)
                            .build(MOD_ID + ":star_vortex_projectile")
            );

    /**
     * Spell registered after the two vortex entity types, though declaration order does not matter
     * here because all suppliers run later.
     */
    public static final DeferredHolder<AbstractSpell,AbstractSpell> STAR_VORTEX =
            SPELLS.register("star_vortex", StarVortexSpell::new);

    /**
     * Items with their own classes are built through no-argument constructors. The plain items
     * below build a bare Item from properties.
     */
    public static final DeferredHolder<Item,Item> STAR_TRIDENT =
            ITEMS.register("star_trident", StarTridentItem::new);

    public static final DeferredHolder<Item,Item> MOONLIGHT_SWORD =
            ITEMS.register("moonlight_sword", MoonlightSword::new);

    /**
     * 0.35 by 0.35 box, tracked at 128 chunks.
     */
    public static final DeferredHolder<EntityType<?>,EntityType<MoonlightArrowProjectile>> MOONLIGHT_ARROW =
            ENTITIES.register(
                    "moonlight_arrow",
                    () -> EntityType.Builder.<MoonlightArrowProjectile>of(MoonlightArrowProjectile::new, MobCategory.MISC)
                            .sized(0.35F, 0.35F)
                            .clientTrackingRange(128)
                            .updateInterval(1)
                            .build(MOD_ID + ":moonlight_arrow")
            );

    public static final DeferredHolder<Item,Item> MOONLIGHT_BOW =
            ITEMS.register("moonlight_bow", MoonlightBow::new);

    /**
     * A plain Item with default properties stacks to 64. The star items after it cap at 16 through
     * stacksTo(16).
     */
    public static final DeferredHolder<Item,Item> STARLIGHT =
            ITEMS.register("starlight", () -> new Item(new Item.Properties()));

    /**
     * Stack size 16 instead of the default 64, like the other star items and the spider heart.
     */
    public static final DeferredHolder<Item,Item> ULTRA_STAR =
            ITEMS.register("ultra_star", () -> new Item(new Item.Properties().stacksTo(16)));

    public static final DeferredHolder<Item,Item> OVER_STAR =
            ITEMS.register("over_star", () -> new Item(new Item.Properties().stacksTo(16)));

    public static final DeferredHolder<Item,Item> HELL_STAR =
            ITEMS.register("hell_star", () -> new Item(new Item.Properties().stacksTo(16)));

    public static final DeferredHolder<Item,Item> END_STAR =
            ITEMS.register("end_star", () -> new Item(new Item.Properties().stacksTo(16)));

    public static final DeferredHolder<Item,Item> OMNIPOTENT_STAR =
            ITEMS.register("omnipotent_star", () -> new Item(new Item.Properties().stacksTo(16)));

    public static final DeferredHolder<Item,Item> GOD_SUMMONING_FLUTE =
            ITEMS.register("god_summoning_flute", GodSummoningFluteItem::new);

    /**
     * Default stack of 64, like STARLIGHT, while the heart below caps at 16.
     */
    public static final DeferredHolder<Item,Item> MOON_SPIDER_FRAGMENT =
            ITEMS.register("moon_spider_fragment", () -> new Item(new Item.Properties()));

    public static final DeferredHolder<Item,Item> MOON_SPIDER_HEART =
            ITEMS.register("moon_spider_heart", () -> new Item(new Item.Properties().stacksTo(16)));

    public static final DeferredHolder<Item,Item> MOON_SPIDER_SWORD =
            ITEMS.register("moon_spider_sword", MoonSpiderSword::new);

    /**
     * The block is created when the block registry event fires. Its item form is registered
     * separately below under the same name.
     */
    public static final DeferredHolder<Block,Block> MOONLIGHT_SYNTHESIS_ANVIL =
            BLOCKS.register("moonlight_synthesis_anvil", MoonlightSynthesisAnvilBlock::new);

    /**
     * MOONLIGHT_SYNTHESIS_ANVIL.get() runs only inside the supplier, during item registration,
     * which comes after blocks, so the block exists by then. Called directly in the field
     * initializer, it would throw because the holder is not yet bound.
     */
    public static final DeferredHolder<Item,Item> MOONLIGHT_SYNTHESIS_ANVIL_ITEM =
            ITEMS.register("moonlight_synthesis_anvil",
                    () -> new BlockItem(MOONLIGHT_SYNTHESIS_ANVIL.get(), new Item.Properties()));

    /**
     * Built through its no-argument constructor like the other custom items.
     */
    public static final DeferredHolder<Item,Item> FANTASY_SPELL_BOOK =
            ITEMS.register("fantasy_spell_book", FantasySpellBook::new);

    /**
     * One MoonArmorItem per slot, with ArmorItem.Type choosing the slot. The pioneer and believer
     * sets below follow the same four-slot pattern with their own classes.
     */
    public static final DeferredHolder<Item,Item> MOON_HELMET =
            ITEMS.register("moon_helmet", () -> new MoonArmorItem(ArmorItem.Type.HELMET));

    public static final DeferredHolder<Item,Item> MOON_CHESTPLATE =
            ITEMS.register("moon_chestplate", () -> new MoonArmorItem(ArmorItem.Type.CHESTPLATE));

    public static final DeferredHolder<Item,Item> MOON_LEGGINGS =
            ITEMS.register("moon_leggings", () -> new MoonArmorItem(ArmorItem.Type.LEGGINGS));

    public static final DeferredHolder<Item,Item> MOON_BOOTS =
            ITEMS.register("moon_boots", () -> new MoonArmorItem(ArmorItem.Type.BOOTS));

    /**
     * Pioneer set, one item per armor slot.
     */
    public static final DeferredHolder<Item,Item> MOON_PIONEER_HELMET =
            ITEMS.register("moon_pioneer_helmet", () -> new MoonPioneerArmorItem(ArmorItem.Type.HELMET));

    public static final DeferredHolder<Item,Item> MOON_PIONEER_CHESTPLATE =
            ITEMS.register("moon_pioneer_chestplate", () -> new MoonPioneerArmorItem(ArmorItem.Type.CHESTPLATE));

    public static final DeferredHolder<Item,Item> MOON_PIONEER_LEGGINGS =
            ITEMS.register("moon_pioneer_leggings", () -> new MoonPioneerArmorItem(ArmorItem.Type.LEGGINGS));

    public static final DeferredHolder<Item,Item> MOON_PIONEER_BOOTS =
            ITEMS.register("moon_pioneer_boots", () -> new MoonPioneerArmorItem(ArmorItem.Type.BOOTS));

    /**
     * Believer set, one item per armor slot.
     */
    public static final DeferredHolder<Item,Item> MOON_BELIEVER_HELMET =
            ITEMS.register("moon_believer_helmet", () -> new MoonBelieverArmorItem(ArmorItem.Type.HELMET));

    public static final DeferredHolder<Item,Item> MOON_BELIEVER_CHESTPLATE =
            ITEMS.register("moon_believer_chestplate", () -> new MoonBelieverArmorItem(ArmorItem.Type.CHESTPLATE));

    public static final DeferredHolder<Item,Item> MOON_BELIEVER_LEGGINGS =
            ITEMS.register("moon_believer_leggings", () -> new MoonBelieverArmorItem(ArmorItem.Type.LEGGINGS));

    public static final DeferredHolder<Item,Item> MOON_BELIEVER_BOOTS =
            ITEMS.register("moon_believer_boots", () -> new MoonBelieverArmorItem(ArmorItem.Type.BOOTS));

    /**
     * Category MISC, yet createEntityAttributes gives it attributes, which the event's types
     * require to be a LivingEntity. Its box is 1 wide and 3 tall.
     */
    public static final DeferredHolder<EntityType<?>,EntityType<GiantSwordEntity>> GIANT_SWORD =
            ENTITIES.register(
                    "giant_sword",
                    () -> EntityType.Builder.<GiantSwordEntity>of(GiantSwordEntity::new, MobCategory.MISC)
                            .sized(1.00F, 3.00F)
                            .clientTrackingRange(64)
                            .updateInterval(1)
                            .build(MOD_ID + ":giant_sword")
            );

    /**
     * A box 12 blocks wide and 8 tall, far larger than any other type here.
     */
    public static final DeferredHolder<EntityType<?>,EntityType<JudgmentImpactEntity>> JUDGMENT_IMPACT =
            ENTITIES.register(
                    "judgment_impact",
                    () -> EntityType.Builder.<JudgmentImpactEntity>of(JudgmentImpactEntity::new, MobCategory.MISC)
                            .sized(12.00F, 8.00F)
                            .clientTrackingRange(64)
                            .updateInterval(1)
                            .build(MOD_ID + ":judgment_impact")
            );

    /**
     * MONSTER category counts it among hostile mobs for spawning. Unlike the other types it sets
     * no updateInterval, so the builder's default applies.
     */
    public static final DeferredHolder<EntityType<?>,EntityType<MoonlightMessengerEntity>> MOONLIGHT_MESSENGER =
            ENTITIES.register(
                    "moonlight_messenger",
                    () -> EntityType.Builder.<MoonlightMessengerEntity>of(MoonlightMessengerEntity::new, MobCategory.MONSTER)
                            .sized(0.90F, 2.60F)
                            .clientTrackingRange(64)
                            .build(MOD_ID + ":moonlight_messenger")
            );

    /**
     * Box 2.1 wide and 2.28 tall, tracked at 96 chunks.
     */
    public static final DeferredHolder<EntityType<?>,EntityType<MoonPoisonedSpiderEntity>> MOON_POISONED_SPIDER =
            ENTITIES.register(
                    "moon_poisoned_spider",
                    () -> EntityType.Builder.<MoonPoisonedSpiderEntity>of(MoonPoisonedSpiderEntity::new, MobCategory.MONSTER)
                            .sized(2.10F, 2.28F)
                            .clientTrackingRange(96)
                            .updateInterval(1)
                            .build(MOD_ID + ":moon_poisoned_spider")
            );

    /**
     * 1.05 by 2.75 box. It is one of the three types that get a spawn placement rule below.
     */
    public static final DeferredHolder<EntityType<?>,EntityType<PiglinKingEntity>> PIGLIN_KING =
            ENTITIES.register(
                    "piglin_king",
                    () -> EntityType.Builder.<PiglinKingEntity>of(PiglinKingEntity::new, MobCategory.MONSTER)
                            .sized(1.05F, 2.75F)
                            .clientTrackingRange(96)
                            .updateInterval(1)
                            .build(MOD_ID + ":piglin_king")
            );

    /**
     * Narrow, tall box of 0.52 by 3.25, tracked at 128 chunks.
     */
    public static final DeferredHolder<EntityType<?>,EntityType<EnderMessengerEntity>> ENDER_MESSENGER =
            ENTITIES.register(
                    "ender_messenger",
                    () -> EntityType.Builder.<EnderMessengerEntity>of(EnderMessengerEntity::new, MobCategory.MONSTER)
                            .sized(0.52F, 3.25F)
                            .clientTrackingRange(128)
                            .updateInterval(1)
                            .build(MOD_ID + ":ender_messenger")
            );

    /**
     * The widest hostile type here, at 3.2 by 4.2.
     */
    public static final DeferredHolder<EntityType<?>,EntityType<SeraphimEntity>> SERAPHIM =
            ENTITIES.register(
                    "seraphim",
                    () -> EntityType.Builder.<SeraphimEntity>of(SeraphimEntity::new, MobCategory.MONSTER)
                            .sized(3.20F, 4.20F)
                            .clientTrackingRange(128)
                            .updateInterval(1)
                            .build(MOD_ID + ":seraphim")
            );

    public static final DeferredHolder<EntityType<?>,EntityType<MoonSwordsmanEntity>> MOON_SWORDSMAN =
            ENTITIES.register(
                    "moon_swordsman",
                    () -> EntityType.Builder.<MoonSwordsmanEntity>of(MoonSwordsmanEntity::new, MobCategory.MONSTER)
                            .sized(0.72F, 2.18F)
                            .clientTrackingRange(96)
                            .updateInterval(1)
                            .build(MOD_ID + ":moon_swordsman")
            );

    /**
     * MISC entity tracked at 192 chunks like the other large visual effects.
     */
    public static final DeferredHolder<EntityType<?>,EntityType<MoonFallEntity>> MOON_FALL =
            ENTITIES.register(
                    "moon_fall",
                    () -> EntityType.Builder.<MoonFallEntity>of(MoonFallEntity::new, MobCategory.MISC)
                            .sized(1.00F, 1.00F)
                            .clientTrackingRange(192)
                            .updateInterval(1)
                            .build(MOD_ID + ":moon_fall")
            );

    /**
     * DeferredSpawnEggItem takes the entity holder itself, so the entity type is looked up when
     * needed rather than at item construction. The two hex numbers are the egg's background and
     * highlight colors.
     */
    public static final DeferredHolder<Item,Item> MOONLIGHT_MESSENGER_SPAWN_EGG =
            ITEMS.register(
                    "moonlight_messenger_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            MOONLIGHT_MESSENGER,
                            0x191638,
                            0x7DEEFF,
                            new Item.Properties()
                    )
            );

    /**
     * Same egg pattern, pointing at MOON_POISONED_SPIDER.
     */
    public static final DeferredHolder<Item,Item> MOON_POISONED_SPIDER_SPAWN_EGG =
            ITEMS.register(
                    "moon_poisoned_spider_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            MOON_POISONED_SPIDER,
                            0x261447,
                            0x78E9FF,
                            new Item.Properties()
                    )
            );

    /**
     * Same egg pattern for PIGLIN_KING.
     */
    public static final DeferredHolder<Item,Item> PIGLIN_KING_SPAWN_EGG =
            ITEMS.register(
                    "piglin_king_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            PIGLIN_KING,
                            0x5A1010,
                            0xF0B52D,
                            new Item.Properties()
                    )
            );

    /**
     * Same egg pattern for ENDER_MESSENGER.
     */
    public static final DeferredHolder<Item,Item> ENDER_MESSENGER_SPAWN_EGG =
            ITEMS.register(
                    "ender_messenger_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            ENDER_MESSENGER,
                            0x100824,
                            0x7D5CFF,
                            new Item.Properties()
                    )
            );

    /**
     * Same egg pattern for SERAPHIM.
     */
    public static final DeferredHolder<Item,Item> SERAPHIM_SPAWN_EGG =
            ITEMS.register(
                    "seraphim_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            SERAPHIM,
                            0xF4F0DF,
                            0x43C9E8,
                            new Item.Properties()
                    )
            );

    /**
     * Same egg pattern for MOON_SWORDSMAN. These six eggs cover every MONSTER-category type
     * registered here.
     */
    public static final DeferredHolder<Item,Item> MOON_SWORDSMAN_SPAWN_EGG =
            ITEMS.register(
                    "moon_swordsman_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            MOON_SWORDSMAN,
                            0x0B1028,
                            0x70E3FF,
                            new Item.Properties()
                    )
            );

    /**
     * Goes into the same SPELLS register as the spells above, so register(bus) covers it like the
     * rest.
     */
    public static final DeferredHolder<AbstractSpell,AbstractSpell> JUDGMENT =
            SPELLS.register("judgment", JudgmentSpell::new);

    /**
     * Private constructor: the class holds only static registry state and is never instantiated.
     */
    private FantasySchoolRegistry() {
    }

    /**
     * Call once during mod construction with the mod event bus. Calling this static method first
     * initializes the class, so every holder field already exists before the registers are
     * attached. The order of calls here does not set the order entries are built, because NeoForge
     * fires registry events in its own order. A register left out would leave its holders unbound,
     * and their get() would throw. A DeferredRegister can be attached to only one bus, so a second
     * call throws.
     */
    public static void register(IEventBus bus) {
        // Attributes must be registered for the schools and the attribute events to resolve
        // FANTASY_SPELL_POWER and the other holders.
        ATTRIBUTES.register(bus);
        SCHOOLS.register(bus);
        SPELLS.register(bus);
        EFFECTS.register(bus);
        // Items registered here include the BlockItem whose supplier needs BLOCKS below to have
        // been attached as well.
        ITEMS.register(bus);
        BLOCKS.register(bus);
        // Entity types must be bound before the attribute and spawn placement handlers call get()
        // on them.
        ENTITIES.register(bus);
        SOUNDS.register(bus);
        // Needed for the three upgrade recipe serializers to exist when recipes are loaded.
        RECIPE_SERIALIZERS.register(bus);
    }

    /**
     * Fires after the creation event below, so the defaults put there are already visible through
     * DefaultAttributes.
     */
    @SubscribeEvent
    public static void addEntityAttributes(EntityAttributeModificationEvent event) {
        // This loops over every entity type that has default attributes, including vanilla types
        // and other mods' types. So any living entity can carry the four school attributes, each
        // starting at the attribute's default of 1.0. Only an attribute the type lacks is added,
        // so the types put in createEntityAttributes keep their own values, such as 2.0 moon resist.
        // Iron's Spells' listener runs first and lays spell resist 1.0 over every type; the types
        // whose builders set their own spell resist get it back here from their default supplier.
        for (EntityType<? extends LivingEntity> type : event.getTypes()) {
            if (!event.has(type, FANTASY_SPELL_POWER)) event.add(type, FANTASY_SPELL_POWER);
            if (!event.has(type, FANTASY_MAGIC_RESIST)) event.add(type, FANTASY_MAGIC_RESIST);
            if (!event.has(type, MOON_SPELL_POWER)) event.add(type, MOON_SPELL_POWER);
            if (!event.has(type, MOON_MAGIC_RESIST)) event.add(type, MOON_MAGIC_RESIST);
        }
        // Only these three types get spell resist set again. ENDER_MESSENGER, SERAPHIM and
        // MOON_SWORDSMAN also get attributes in createEntityAttributes but are not in this list.
        for (EntityType<? extends LivingEntity> type : List.of(MOONLIGHT_MESSENGER.get(), MOON_POISONED_SPIDER.get(), PIGLIN_KING.get())) {
            // AttributeSupplier.getBaseValue throws for an attribute the supplier lacks, so each
            // of these three builders must define SPELL_RESIST. Adding with a value replaces the
            // base: for example, a builder value of 0.5 ends as 0.5, not 1.0.
            event.add(type, AttributeRegistry.SPELL_RESIST, DefaultAttributes.getSupplier(type).getBaseValue(AttributeRegistry.SPELL_RESIST));
        }
    }

    /**
     * Each put supplies the full default attribute set for one of the addon's living types, seven
     * in all. put rejects a type that already has defaults, so each type may appear only once. A
     * living type with no entry would have no default attributes.
     */
    @SubscribeEvent
    public static void createEntityAttributes(EntityAttributeCreationEvent event) {
        // The giant sword gets attributes here even though its category is MISC.
        event.put(GIANT_SWORD.get(), GiantSwordEntity.prepareAttributes().build());
        event.put(MOONLIGHT_MESSENGER.get(), MoonlightMessengerEntity.createMoonlightAttributes().build());
        event.put(MOON_POISONED_SPIDER.get(), MoonPoisonedSpiderEntity.createBossAttributes().build());
        event.put(PIGLIN_KING.get(), PiglinKingEntity.createKingAttributes().build());
        event.put(ENDER_MESSENGER.get(), EnderMessengerEntity.createMessengerAttributes().build());
        // The last three puts call generic createAttributes methods, while the first four call
        // builders with their own names.
        event.put(SERAPHIM.get(), SeraphimEntity.createAttributes().build());
        event.put(MOON_SWORDSMAN.get(), MoonSwordsmanEntity.createAttributes().build());
    }

    /**
     * Spawn rules for three hostile types. ON_GROUND requires a suitable block below.
     * MOTION_BLOCKING_NO_LEAVES picks the surface height while ignoring leaves. REPLACE drops any
     * earlier rule for the type instead of combining predicates with AND or OR. The spider,
     * seraphim and swordsman get no rule here.
     */
    @SubscribeEvent
    public static void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        // With REPLACE, checkMoonlightSpawn is the only predicate left for this type beyond the
        // placement type and heightmap.
        event.register(
                MOONLIGHT_MESSENGER.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                MoonlightMessengerEntity::checkMoonlightSpawn,
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );

        // Same placement and heightmap, with the king's own spawn predicate.
        event.register(
                PIGLIN_KING.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                PiglinKingEntity::checkKingSpawn,
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );

        // Same placement and heightmap, with checkMessengerSpawn as the predicate.
        event.register(
                ENDER_MESSENGER.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                EnderMessengerEntity::checkMessengerSpawn,
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );
    }
}
