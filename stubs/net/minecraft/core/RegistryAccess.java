// Stand-in for Minecraft's net.minecraft.core.RegistryAccess (1.21.1): the built-in registries plus the data-driven ones.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public final class RegistryAccess implements HolderLookup.Provider {
    public static final RegistryAccess INSTANCE = new RegistryAccess();
    private final Map<ResourceKey<?>, Registry<?>> dataRegistries = new HashMap<>();

    private RegistryAccess() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<T>> key) {
        // An unknown key gets a new empty registry here, where Minecraft's registryOrThrow throws.
        Registry<?> data = dataRegistries.computeIfAbsent(key, k -> {
            Registry<?> builtIn = BuiltInRegistries.REGISTRY.get(key.location());
            return builtIn != null ? builtIn : new MappedRegistry<>((ResourceKey) key);
        });
        return (Registry<T>) data;
    }

    public <T> Holder.Reference<T> holderOrThrow(ResourceKey<T> key) {
        ResourceKey<Registry<T>> registryKey = ResourceKey.createRegistryKey(key.registry());
        return registryOrThrow(registryKey).getHolderOrThrow(key);
    }
}
