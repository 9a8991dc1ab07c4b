// Stand-in for Minecraft's net.minecraft.core.particles.SimpleParticleType (1.21.1): a particle with no options.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    @Override
    public SimpleParticleType getType() {
        return this;
    }
}
