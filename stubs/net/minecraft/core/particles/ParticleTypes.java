// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes (1.21.1): the particles the mod names by id.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final SimpleParticleType ELECTRIC_SPARK = register("electric_spark");
    public static final SimpleParticleType REVERSE_PORTAL = register("reverse_portal");

    private ParticleTypes() {
    }

    private static SimpleParticleType register(String name) {
        // Built without the override-limiter flag that Minecraft's SimpleParticleType constructor
        // takes.
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.withDefaultNamespace(name), new SimpleParticleType());
    }
}
