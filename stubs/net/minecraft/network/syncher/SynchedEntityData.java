// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData (1.21.1). The mod's entities define no
// synced values; the builder only has to exist.
package net.minecraft.network.syncher;

public class SynchedEntityData {
    public static class Builder {
    }
}
