// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageTypes (1.21.1): the vanilla damage types the host
// deals. Which of them ignore armor is held in BYPASSES_ARMOR.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DamageTypes {
    public static final ResourceKey<DamageType> GENERIC = key("generic");
    public static final ResourceKey<DamageType> GENERIC_KILL = key("generic_kill");
    public static final ResourceKey<DamageType> IN_WALL = key("in_wall");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    public static final ResourceKey<DamageType> ARROW = key("arrow");
    public static final ResourceKey<DamageType> FALL = key("fall");
    public static final ResourceKey<DamageType> MAGIC = key("magic");
    public static final Set<ResourceKey<DamageType>> BYPASSES_ARMOR = Set.of(GENERIC_KILL, IN_WALL, FALL, MAGIC);

    private DamageTypes() {
    }

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
    }

    public static void bootstrap() {
        Registry<DamageType> registry = RegistryAccess.INSTANCE.registryOrThrow(Registries.DAMAGE_TYPE);
        for (ResourceKey<DamageType> key : new ResourceKey[] {GENERIC, GENERIC_KILL, IN_WALL, MOB_ATTACK, PLAYER_ATTACK, ARROW, FALL, MAGIC}) {
            // Every type gets exhaustion 0.1 and its path as msgId; in Minecraft generic,
            // generic_kill, in_wall, fall and magic cost 0.0, and msgIds differ, such as "inWall"
            // and "mob".
            registry.register(key.location(), new DamageType(key.location().getPath(), 0.1F));
        }
    }
}
