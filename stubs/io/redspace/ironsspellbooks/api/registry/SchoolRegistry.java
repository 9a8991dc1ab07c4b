// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.api.registry.SchoolRegistry: the schools of
// magic.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.SchoolType;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class SchoolRegistry {
    public static final ResourceKey<Registry<SchoolType>> SCHOOL_REGISTRY_KEY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "schools"));
    public static final Registry<SchoolType> REGISTRY = BuiltInRegistries.create(SCHOOL_REGISTRY_KEY);
    /**
     * Only the eldritch school is defined here, while the mod also registers fire, ice, lightning,
     * holy, ender, blood, evocation and nature.
     */
    public static final ResourceLocation ELDRITCH_RESOURCE = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "eldritch");
    public static final DeferredHolder<SchoolType, SchoolType> ELDRITCH = DeferredHolder.create(SCHOOL_REGISTRY_KEY, ELDRITCH_RESOURCE);

    private SchoolRegistry() {
    }

    public static SchoolType getSchool(ResourceLocation id) {
        return REGISTRY.get(id);
    }
}
