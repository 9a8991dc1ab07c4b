/*
 * Runs a short-lived vortex on the server. Each tick it pulls nearby entities toward its centre,
 * and once a second it damages the living ones. When flagged as a spell vortex it also strikes the
 * nearest valid target at intervals. configure sets the owner, tier, lifetime and damage terms,
 * and tick reads them to choose the radius, pull strength, strike interval and the extra tier-5
 * effect. The owner is kept only as a UUID and looked up again on every server tick. shouldBeSaved
 * returns false, so vortexes are not kept across a save.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.damage.DamageSources;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class StarVortexEntity extends Entity {
    private UUID ownerId;
    private int refinement;
    /**
     * Defaults to 160 ticks, 8 seconds, until configure or saved data replaces it.
     */
    private int lifetime = 8 * 20;
    private boolean spellVortex;
    /**
     * Each hit deals baseDamage plus healthRatio times the target's max health; with these
     * defaults a 40-health target takes 15 + 2 = 17.
     */
    private float baseDamage = 15.0F;
    private float healthRatio = 0.05F;

    public StarVortexEntity(EntityType<? extends StarVortexEntity> type, Level level) {
        super(type, level);
        this.setNoGravity(true);
    }

    public void configure(LivingEntity owner, int refinement, int lifetimeTicks, boolean spell, float damage, float hpRatio) {
        this.ownerId = owner == null ? null : owner.getUUID();
        // Refinement is clamped to 0..5, so 7 becomes 5 and -1 becomes 0; lifetime and damage
        // values are stored as given.
        this.refinement = Math.max(0, Math.min(5, refinement));
        this.lifetime = lifetimeTicks;
        this.spellVortex = spell;
        this.baseDamage = damage;
        this.healthRatio = hpRatio;
    }

    private LivingEntity owner(ServerLevel level) {
        // The lookup can find nothing or a non-living entity, and both give a null owner. With no
        // owner, the owner and friendly-fire checks below exclude nobody.
        Entity entity = this.ownerId == null ? null : level.getEntity(this.ownerId);
        return entity instanceof LivingEntity living ? living : null;
    }

    @Override
    public void tick() {
        super.tick();
        // Clients run only the base tick, so pulling, damage and removal all happen on the server.
        if (!(this.level() instanceof ServerLevel level)) {
            return;
        }
        LivingEntity owner = this.owner(level);
        // Tier 4 and up widen the horizontal reach from 9 to 14 blocks, and the vertical reach is
        // 65% of that, 5.85 or 9.1 blocks.
        double radius = this.refinement >= 4 ? 14.0D : 9.0D;
        // Other vortexes are filtered out so that overlapping vortexes do not drag each other. The
        // same list feeds this tick's damage and lightning.
        List<Entity> nearby = level.getEntitiesOfClass(Entity.class, this.getBoundingBox().inflate(radius, radius * 0.65D, radius))
                .stream()
                .filter(entity -> entity != this && entity != owner && entity.isAlive() && !(entity instanceof StarVortexEntity))
                .toList();

        for (Entity entity : nearby) {
            Vec3 toCenter = this.position().subtract(entity.position());
            // Flooring at 0.75 affects only the falloff below, so an entity at the centre gets the
            // largest pull instead of a division by a tiny distance.
            double distance = Math.max(0.75D, toCenter.length());
            // The pull shrinks linearly with distance but never below 20% of its base. Below tier
            // 4 (radius 9), an entity 5 blocks away gets 0.15 * (1 - 5/10) = 0.075 per tick, and
            // one 9 blocks away gets 0.15 * 0.2 = 0.03.
            double pull = (this.refinement >= 4 ? 0.23D : 0.15D) * Math.max(0.2D, 1.0D - (distance / (radius + 1.0D)));
            // Existing velocity is damped to 78% before the pull is added, which keeps repeated
            // pulls from building speed without limit.
            Vec3 pulled = entity.getDeltaMovement().scale(0.78D).add(toCenter.normalize().scale(pull));
            entity.setDeltaMovement(pulled);
            // hasImpulse marks the velocity change so that it is sent to clients.
            entity.hasImpulse = true;
        }

        this.particles(level, radius);
        // Damage lands once every 20 ticks, so once a second, using the list already gathered for
        // the pull.
        if (this.tickCount % 20 == 0) {
            this.damageNearby(level, owner, nearby);
        }
        // From tier 2 strikes come every 100 ticks instead of 200, and the tickCount > 0 guard
        // keeps tick 0 from counting. With a 160-tick lifetime the 200-tick interval would never
        // be reached.
        int interval = this.refinement >= 2 ? 100 : 200;
        if (this.spellVortex && this.tickCount > 0 && this.tickCount % interval == 0) {
            this.lightning(level, owner, nearby);
        }
        // This check comes after this tick's effects, so the last tick still pulls and may damage.
        if (this.tickCount >= this.lifetime) {
            this.discard();
        }
    }

    private void damageNearby(ServerLevel level, LivingEntity owner, List<Entity> nearby) {
        for (Entity entity : nearby) {
            // Non-living entities are pulled but never damaged. The owner and anyone covered by
            // the owner's friendly-fire check are skipped, while a vortex with no owner hits every
            // living entity.
            if (!(entity instanceof LivingEntity target) || target == owner || (owner != null && DamageSources.isFriendlyFireBetween(owner, target))) {
                continue;
            }
            float amount = this.baseDamage + target.getMaxHealth() * this.healthRatio;
            // Clearing invulnerableTime lets each pulse land even inside the target's usual
            // immunity window after an earlier hit.
            target.invulnerableTime = 0;
            DamageSources.applyDamage(target, amount,
                    FantasySchoolRegistry.STAR_VORTEX.get().getDamageSource(this, owner));
            if (this.refinement >= 5) {
                // Tier 5 adds a 200-tick effect at amplifier 0 on every hit, forced on through
                // forceAddEffect.
                target.forceAddEffect(new MobEffectInstance(FantasySchoolRegistry.STAR_PUNISHMENT_EFFECT, 200, 0), owner);
            }
        }
    }

    private void lightning(ServerLevel level, LivingEntity owner, List<Entity> nearby) {
        // Picks the closest living entity that is neither the owner nor an ally from this tick's
        // pull list, so the strike reaches only as far as the pull.
        LivingEntity target = nearby.stream()
                .filter(LivingEntity.class::isInstance)
                .map(LivingEntity.class::cast)
                .filter(entity -> entity != owner && entity.isAlive() && (owner == null || !DamageSources.isFriendlyFireBetween(owner, entity)))
                .min(Comparator.comparingDouble(this::distanceTo))
                .orElse(null);
        // With no target, the strike lands at a random point within 4 blocks of the centre on each
        // horizontal axis, as particles and sound only.
        Vec3 point = target == null ? this.position().add((level.getRandom().nextDouble() - 0.5D) * 8.0D, 0.0D, (level.getRandom().nextDouble() - 0.5D) * 8.0D) : target.position();
        ParticleOptions electric = particle("electric_spark");
        if (electric != null) {
            // Twenty puffs spaced 0.65 apart draw a column about 12.35 blocks tall above the
            // point.
            for (int i = 0; i < 20; i++) {
                level.sendParticles(electric, point.x, point.y + i * 0.65D, point.z, 3, 0.18D, 0.18D, 0.18D, 0.02D);
            }
        }
        SoundEvent thunder = sound("entity.lightning_bolt.thunder");
        if (thunder != null) {
            // A null player argument plays the sound to every nearby player.
            level.playSound(null, point.x, point.y, point.z, thunder, SoundSource.PLAYERS, 0.65F, 1.55F);
        }
        if (target != null) {
            target.invulnerableTime = 0;
            // 100 and 200 are both multiples of 20, so a strike always falls on a damage-pulse
            // tick and its target takes both hits that tick.
            DamageSources.applyDamage(target, this.baseDamage + target.getMaxHealth() * this.healthRatio,
                    FantasySchoolRegistry.STAR_VORTEX.get().getDamageSource(this, owner));
            if (this.refinement >= 5) {
                target.forceAddEffect(new MobEffectInstance(FantasySchoolRegistry.STAR_PUNISHMENT_EFFECT, 200, 0), owner);
            }
        }
    }

    private void particles(ServerLevel level, double radius) {
        ParticleOptions reverse = particle("reverse_portal");
        ParticleOptions electric = particle("electric_spark");
        // The ring turns 0.32 radians per tick, about one full turn every 20 ticks.
        double angle = this.tickCount * 0.32D;
        for (int i = 0; i < 5; i++) {
            double theta = angle + Math.PI * 2.0D * i / 5.0D;
            // Over the five arms the spread cycles through 35%, 40%, 45%, 35% and 40% of the
            // radius, which makes the ring uneven.
            double spread = radius * (0.35D + 0.05D * (i % 3));
            double x = this.getX() + Math.cos(theta) * spread;
            double z = this.getZ() + Math.sin(theta) * spread;
            if (reverse != null) {
                level.sendParticles(reverse, x, this.getY() + 0.25D, z, 2, 0.12D, 0.08D, 0.12D, 0.08D);
            }
        }
        if (electric != null && this.tickCount % 2 == 0) {
            level.sendParticles(electric, this.getX(), this.getY() + 0.35D, this.getZ(), 7, radius * 0.25D, 0.3D, radius * 0.25D, 0.03D);
        }
    }

    private static ParticleOptions particle(String path) {
        // Looks up a vanilla particle by name and returns null if it is absent; every caller
        // checks for null before sending.
        return (ParticleOptions) BuiltInRegistries.PARTICLE_TYPE.getOptional(ResourceLocation.fromNamespaceAndPath("minecraft", path)).orElse(null);
    }

    private static SoundEvent sound(String path) {
        return BuiltInRegistries.SOUND_EVENT.getOptional(ResourceLocation.fromNamespaceAndPath("minecraft", path)).orElse(null);
    }

    @Override
    public boolean shouldBeSaved() {
        return false;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // Keys match addAdditionalSaveData. A tag without Lifetime reads 0, which makes the vortex
        // remove itself on its first tick.
        if (tag.hasUUID("Owner")) {
            this.ownerId = tag.getUUID("Owner");
        }
        this.refinement = tag.getInt("Refinement");
        this.lifetime = tag.getInt("Lifetime");
        this.spellVortex = tag.getBoolean("SpellVortex");
        this.baseDamage = tag.getFloat("BaseDamage");
        this.healthRatio = tag.getFloat("HealthRatio");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (this.ownerId != null) {
            tag.putUUID("Owner", this.ownerId);
        }
        tag.putInt("Refinement", this.refinement);
        tag.putInt("Lifetime", this.lifetime);
        tag.putBoolean("SpellVortex", this.spellVortex);
        tag.putFloat("BaseDamage", this.baseDamage);
        tag.putFloat("HealthRatio", this.healthRatio);
    }
}
