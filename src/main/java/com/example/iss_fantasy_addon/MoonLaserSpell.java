/*
 * A channelled moon spell that does all its work in onServerCastTick; onCast is empty. On every
 * server tick it traces up to 30 blocks from just in front of the caster's chest. It then spawns a
 * short-lived visual entity spanning the traced segment, plays a beacon hum every 20 ticks, and
 * every 10 ticks damages living entities close to the segment. Blocks stop the trace, but entities
 * do not.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.RaycastBuilder;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.damage.DamageSources;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class MoonLaserSpell extends AbstractSpell {
    /**
     * Beam reach in blocks; the tooltip's "30" is a separate literal.
     */
    private static final float RANGE = 30.0F;

    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("iss_fantasy_addon", "moon_laser");
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(FantasySchoolRegistry.MOON_ID)
            .setMaxLevel(10)
            .setCooldownSeconds(30.0D)
            .build();

    public MoonLaserSpell() {
        this.baseManaCost = 20;
        this.manaCostPerLevel = 0;
        this.baseSpellPower = 6;
        this.spellPowerPerLevel = 1;
        // 140 ticks is 7 seconds at 20 ticks per second, the same figure the tooltip shows as
        // "7s".
        this.castTime = 140;
    }

    @Override
    public CastType getCastType() {
        return CastType.CONTINUOUS;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return spellId;
    }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.of(SoundEvents.BEACON_AMBIENT);
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.empty();
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // The damage line shows spell power per second. Two hits a second at half power each add
        // up to that, so a power of 10 gives 5 per hit and 10 per second.
        return List.of(
                Component.translatable("ui.iss_fantasy_addon.damage_per_second", Utils.stringTruncation(getSpellPower(spellLevel, caster), 1)),
                Component.translatable("ui.iss_fantasy_addon.mana_per_second", "20"),
                Component.translatable("ui.iss_fantasy_addon.max_duration", "7s"),
                Component.translatable("ui.irons_spellbooks.distance", "30")
        );
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData playerMagicData) {
    }

    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity caster, MagicData playerMagicData) {
        // Keeps the base spell's per-tick handling before the beam runs.
        super.onServerCastTick(level, spellLevel, caster, playerMagicData);
        Vec3 direction = caster.getViewVector(1.0F);
        // The start sits 0.45 blocks ahead horizontally, at 56% of body height plus a quarter of
        // the vertical look component; a 1.8-tall caster starts about 1.01 blocks above the feet.
        Vec3 start = new Vec3(
                caster.getX() + direction.x * 0.45D,
                caster.getY() + caster.getBbHeight() * 0.56D + direction.y * 0.25D,
                caster.getZ() + direction.z * 0.45D
        );
        HitResult hit = trace(level, caster, start, direction);
        // The beam ends wherever the trace stops, so a wall shortens both the visual and the
        // damage segment.
        Vec3 end = hit.getLocation();

        // A fresh visual is spawned every tick, and each one removes itself after a few ticks, so
        // successive ones overlap into a steady beam.
        level.addFreshEntity(new MoonLaserVisualEntity(level, start, end));
        // Timed on the caster's own age, not on how long the spell has run, so the first sound may
        // land on any tick of the cast.
        if (caster.tickCount % 20 == 0) {
            level.playSound(null, caster.getX(), caster.getY(), caster.getZ(), SoundEvents.BEACON_AMBIENT, SoundSource.PLAYERS, 1.0F, 1.55F);
        }

        if (caster.tickCount % 10 == 0) {
            Vec3 beam = end.subtract(start);
            double beamLengthSqr = beam.lengthSqr();
            // A near-zero segment would divide by almost zero in the projection below; returning
            // here skips only the damage.
            if (beamLengthSqr <= 0.0001D) {
                return;
            }
            // A coarse box around the segment, padded 1.5 blocks, that picks out candidates for
            // the exact distance test.
            AABB area = new AABB(start, end).inflate(1.5D);
            for (Entity entity : level.getEntities(caster, area, candidate -> candidate instanceof LivingEntity && candidate != caster)) {
                double px = entity.getX();
                // Distances are measured from the middle of each entity's height.
                double py = entity.getY() + entity.getBbHeight() * 0.5D;
                double pz = entity.getZ();
                // Closest point on the beam segment to the entity's center
                double projection = ((px - start.x) * beam.x + (py - start.y) * beam.y + (pz - start.z) * beam.z) / beamLengthSqr;
                // Clamping to 0..1 keeps the closest point on the segment, so entities past either
                // end are measured to that endpoint.
                projection = Math.max(0.0D, Math.min(1.0D, projection));
                double closeX = start.x + beam.x * projection;
                double closeY = start.y + beam.y * projection;
                double closeZ = start.z + beam.z * projection;
                double distanceSqr = (px - closeX) * (px - closeX) + (py - closeY) * (py - closeY) + (pz - closeZ) * (pz - closeZ);
                // The hit radius is 0.5 plus half the entity's width: a width of 0.6 gives 0.8,
                // compared as 0.64 against the squared distance.
                double threshold = 0.50D + entity.getBbWidth() * 0.5D;
                if (distanceSqr <= threshold * threshold) {
                    // Clearing the hurt-immunity window lets every 10-tick hit land even while an
                    // earlier one would still block damage.
                    entity.invulnerableTime = 0;
                    DamageSources.applyDamage(entity, getSpellPower(spellLevel, caster) * 0.50F, getDamageSource(caster).indirect());
                }
            }
        }
    }

    /**
     * Casts from start to 30 blocks along the view vector with block collision on; the filter
     * turns down every entity, so only blocks can cut the beam short.
     */
    private HitResult trace(Level level, LivingEntity caster, Vec3 start, Vec3 direction) {
        Vec3 end = new Vec3(
                start.x + direction.x * RANGE,
                start.y + direction.y * RANGE,
                start.z + direction.z * RANGE
        );
        return RaycastBuilder.begin(level, caster)
                .start(start)
                .end(end)
                .checkForBlocks(true)
                .filter(entity -> false)
                .build();
    }

}
