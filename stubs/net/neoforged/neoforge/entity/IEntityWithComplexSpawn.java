// Stand-in for NeoForge's net.neoforged.neoforge.entity.IEntityWithComplexSpawn: extra data sent when an entity
// spawns on the client.
package net.neoforged.neoforge.entity;

import net.minecraft.network.RegistryFriendlyByteBuf;

public interface IEntityWithComplexSpawn {
    void writeSpawnData(RegistryFriendlyByteBuf buffer);

    void readSpawnData(RegistryFriendlyByteBuf buffer);
}
