// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.registries.EntityRegistry.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.entity.mobs.ice_spider.IceSpiderEntity;
import io.redspace.ironsspellbooks.entity.spells.magic_arrow.MagicArrowProjectile;
import io.redspace.ironsspellbooks.entity.spells.ray_of_frost.RayOfFrostVisualEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class EntityRegistry {
    public static final DeferredHolder<EntityType<?>, EntityType<IceSpiderEntity>> ICE_SPIDER = holder("ice_spider");
    public static final DeferredHolder<EntityType<?>, EntityType<MagicArrowProjectile>> MAGIC_ARROW_PROJECTILE = holder("magic_arrow");
    public static final DeferredHolder<EntityType<?>, EntityType<RayOfFrostVisualEntity>> RAY_OF_FROST_VISUAL = holder("ray_of_frost");

    private EntityRegistry() {
    }

    /**
     * Only names an id; no entity type is registered here, unlike the mod, which registers each
     * through a DeferredRegister.
     */
    private static <T extends EntityType<?>> DeferredHolder<EntityType<?>, T> holder(String name) {
        return DeferredHolder.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("irons_spellbooks", name));
    }
}
