// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.registries.SoundRegistry.
package io.redspace.ironsspellbooks.registries;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class SoundRegistry {
    public static final DeferredHolder<SoundEvent, SoundEvent> EVOCATION_CAST = holder("cast.evocation");
    public static final DeferredHolder<SoundEvent, SoundEvent> MAGIC_ARROW_RELEASE = holder("cast.magic_arrow_release");
    public static final DeferredHolder<SoundEvent, SoundEvent> RAY_OF_FROST = holder("cast.ray_of_frost");
    public static final DeferredHolder<SoundEvent, SoundEvent> DIVINE_SMITE_CAST = holder("cast.divine_smite_cast");
    public static final DeferredHolder<SoundEvent, SoundEvent> DIVINE_SMITE_WINDUP = holder("cast.divine_smite_windup");
    public static final List<DeferredHolder<SoundEvent, SoundEvent>> ALL = List.of(EVOCATION_CAST, MAGIC_ARROW_RELEASE,
            RAY_OF_FROST, DIVINE_SMITE_CAST, DIVINE_SMITE_WINDUP);

    private SoundRegistry() {
    }

    /**
     * Only refers to the id; no sound event is registered here, unlike the mod, which registers
     * each one through a DeferredRegister.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> holder(String name) {
        return DeferredHolder.create(Registries.SOUND_EVENT, ResourceLocation.fromNamespaceAndPath("irons_spellbooks", name));
    }
}
