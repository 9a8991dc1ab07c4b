// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageType (1.21.1), read from damage_type data files.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
