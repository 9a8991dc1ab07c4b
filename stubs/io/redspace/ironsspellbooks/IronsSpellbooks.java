// Stand-in for the Iron's Spells 'n Spellbooks mod itself: registers its content (attributes, sounds, the eldritch
// school and damage type, Eldritch Blast, the items and entity types the mod looks up) and its listeners: every living
// entity type gets its attributes, and casts in progress tick each server tick.
package io.redspace.ironsspellbooks;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.attribute.MagicPercentAttribute;
import io.redspace.ironsspellbooks.api.util.RaycastBuilder;
import io.redspace.ironsspellbooks.block.arcane_anvil.ArcaneAnvilBlock;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.mobs.ice_spider.IceSpiderEntity;
import io.redspace.ironsspellbooks.entity.spells.magic_arrow.MagicArrowProjectile;
import io.redspace.ironsspellbooks.entity.spells.ray_of_frost.RayOfFrostVisualEntity;
import io.redspace.ironsspellbooks.registries.EntityRegistry;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class IronsSpellbooks {
    public static final String MODID = "irons_spellbooks";
    public static final ResourceKey<DamageType> ELDRITCH_MAGIC = ResourceKey.create(Registries.DAMAGE_TYPE, id("eldritch_magic"));
    public static final DeferredHolder<Block, Block> ARCANE_ANVIL = DeferredHolder.create(Registries.BLOCK, id("arcane_anvil"));

    private IronsSpellbooks() {
    }

    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }

    public static void bootstrap(IEventBus modBus) {
        for (DeferredHolder<Attribute, Attribute> holder : AttributeRegistry.ALL) {
            String name = holder.getId().getPath();
            Attribute attribute = name.equals("max_mana")
                    ? new RangedAttribute("attribute.irons_spellbooks.max_mana", 100.0, 0.0, 1000000.0)
                    : new MagicPercentAttribute("attribute.irons_spellbooks." + name, 1.0, -100.0, 100.0);
            Registry.register(BuiltInRegistries.ATTRIBUTE, holder.getId(), attribute.setSyncable(true));
        }
        for (DeferredHolder<SoundEvent, SoundEvent> holder : SoundRegistry.ALL) {
            Registry.register(BuiltInRegistries.SOUND_EVENT, holder.getId(), SoundEvent.createVariableRangeEvent(holder.getId()));
        }
        // The eldritch_magic damage type is registered in code here at bootstrap, unlike the mod,
        // which ships its damage types as data-pack JSON.
        RegistryAccess.INSTANCE.registryOrThrow(Registries.DAMAGE_TYPE).register(ELDRITCH_MAGIC.location(), new DamageType("eldritch_magic", 0.0F));
        Registry.register(SchoolRegistry.REGISTRY, SchoolRegistry.ELDRITCH_RESOURCE, new SchoolType(SchoolRegistry.ELDRITCH_RESOURCE,
                TagKey.create(Registries.ITEM, id("eldritch_focus")), Component.translatable("school.irons_spellbooks.eldritch"),
                AttributeRegistry.ELDRITCH_SPELL_POWER, AttributeRegistry.ELDRITCH_MAGIC_RESIST, SoundRegistry.EVOCATION_CAST, ELDRITCH_MAGIC));
        Registry.register(SpellRegistry.REGISTRY, SpellRegistry.ELDRITCH_BLAST_SPELL.getId(), new EldritchBlastSpell());
        Registry.register(BuiltInRegistries.BLOCK, ARCANE_ANVIL.getId(), new ArcaneAnvilBlock());
        Registry.register(BuiltInRegistries.ITEM, ARCANE_ANVIL.getId(), new BlockItem(ARCANE_ANVIL.get(), new Item.Properties()));
        Registry.register(BuiltInRegistries.ITEM, id("staff_of_the_nines"), new Item(new Item.Properties().stacksTo(1)));
        Registry.register(BuiltInRegistries.ITEM, id("mana_upgrade_orb"), new Item(new Item.Properties()));
        Registry.register(BuiltInRegistries.ENTITY_TYPE, EntityRegistry.ICE_SPIDER.getId(),
                EntityType.Builder.<IceSpiderEntity>of(IceSpiderEntity::new, MobCategory.MONSTER).sized(1.7F, 1.2F).build("ice_spider"));
        Registry.register(BuiltInRegistries.ENTITY_TYPE, EntityRegistry.MAGIC_ARROW_PROJECTILE.getId(),
                EntityType.Builder.<MagicArrowProjectile>of(MagicArrowProjectile::new, MobCategory.MISC).sized(0.5F, 0.5F).build("magic_arrow"));
        Registry.register(BuiltInRegistries.ENTITY_TYPE, EntityRegistry.RAY_OF_FROST_VISUAL.getId(),
                EntityType.Builder.<RayOfFrostVisualEntity>of(RayOfFrostVisualEntity::new, MobCategory.MISC).sized(0.1F, 0.1F).build("ray_of_frost"));
        DefaultAttributes.suppliers().put(EntityRegistry.ICE_SPIDER.get(), IceSpiderEntity.prepareAttributes().build());
        modBus.addListener(IronsSpellbooks::addAttributes);
        NeoForge.EVENT_BUS.addListener(IronsSpellbooks::tickCasting);
    }

    /** Every living type gets each spell attribute at its default, laid over a value the type sets itself. */
    private static void addAttributes(EntityAttributeModificationEvent event) {
        for (EntityType<? extends LivingEntity> type : event.getTypes()) {
            AttributeRegistry.ALL.forEach(attribute -> event.add(type, attribute));
        }
    }

    /** A LONG cast takes effect when its time is up; a CONTINUOUS one ticks until then. */
    private static void tickCasting(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof LivingEntity caster) || caster.level().isClientSide) {
            return;
        }
        MagicData data = MagicData.getPlayerMagicData(caster);
        if (!data.isCasting()) {
            return;
        }
        AbstractSpell spell = data.getCastingSpell();
        int spellLevel = data.getCastingSpellLevel();
        Level level = caster.level();
        if (spell.getCastType() == CastType.CONTINUOUS) {
            spell.onServerCastTick(level, spellLevel, caster, data);
        }
        if (data.handleCastDuration() <= 0) {
            if (spell.getCastType() == CastType.LONG) {
                spell.onCast(level, spellLevel, caster, data.getCastSource(), data);
            } else {
                spell.onServerCastComplete(level, spellLevel, caster, data);
            }
            data.resetCastingState();
        }
    }

    /** Eldritch Blast: the first living entity looked at within 16 blocks takes the spell's power. */
    private static final class EldritchBlastSpell extends AbstractSpell {
        private final DefaultConfig config = new DefaultConfig().setMinRarity(SpellRarity.EPIC)
                .setSchoolResource(SchoolRegistry.ELDRITCH_RESOURCE).setMaxLevel(10).setCooldownSeconds(15.0).build();

        private EldritchBlastSpell() {
            this.baseSpellPower = 20;
            this.spellPowerPerLevel = 2;
        }

        @Override
        public ResourceLocation getSpellResource() {
            return SpellRegistry.ELDRITCH_BLAST_SPELL.getId();
        }

        @Override
        public DefaultConfig getDefaultConfig() {
            return config;
        }

        @Override
        public CastType getCastType() {
            return CastType.INSTANT;
        }

        @Override
        public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData data) {
            HitResult hit = RaycastBuilder.begin(level, entity).range(16.0F).checkForBlocks(true)
                    .filter(target -> target instanceof LivingEntity).build();
            if (hit instanceof EntityHitResult entityHit) {
                DamageSources.applyDamage(entityHit.getEntity(), getSpellPower(spellLevel, entity), getDamageSource(entity));
            }
            super.onCast(level, spellLevel, entity, castSource, data);
        }
    }
}
