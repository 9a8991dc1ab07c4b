// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.api.registry.SpellRegistry: the spells.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class SpellRegistry {
    public static final ResourceKey<Registry<AbstractSpell>> SPELL_REGISTRY_KEY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "spells"));
    public static final Registry<AbstractSpell> REGISTRY = BuiltInRegistries.create(SPELL_REGISTRY_KEY);
    public static final DeferredHolder<AbstractSpell, AbstractSpell> ELDRITCH_BLAST_SPELL =
            DeferredHolder.create(SPELL_REGISTRY_KEY, ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "eldritch_blast"));

    private SpellRegistry() {
    }

    /**
     * An unknown id gets no fallback here, unlike the mod, which returns its none spell;
     * eldritch_blast is the only spell defined.
     */
    public static AbstractSpell getSpell(ResourceLocation id) {
        return REGISTRY.get(id);
    }
}
