/*
 * Drives a four-times-scaled summoned sword that drops one block per tick for 12 ticks, strikes
 * once on tick 12 and removes itself after tick 22. configure must be called before tick 12 with
 * the target, the caster and the base damage. The strike spawns an impact effect at the target's
 * height. It then damages every living, non-allied entity in a box around the sword, weighting the
 * damage toward each victim's current health and hitting the marked target hardest.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.spells.summoned_weapons.SummonedSwordEntity;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public final class GiantSwordEntity extends SummonedSwordEntity {
    private UUID targetId;
    private UUID casterId;
    private float baseDamage;

    public GiantSwordEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // With no AI, the sword follows only the scripted drop and strike below.
        this.setNoAi(true);
    }

    public void configure(LivingEntity target, LivingEntity caster, float baseDamage) {
        this.targetId = target.getUUID();
        this.casterId = caster.getUUID();
        this.baseDamage = baseDamage;
    }

    @Override
    public float getScale() {
        return 4.0F;
    }

    @Override
    public void tick() {
        super.tick();
        if (this.tickCount <= 12) {
            this.setPos(this.getX(), this.getY() - 1.0, this.getZ());
        }
        // Client copies, and every tick other than 12, only check for removal. The strike itself
        // runs exactly once, on the server.
        if (this.tickCount != 12 || !(this.level() instanceof ServerLevel serverLevel)) {
            if (this.tickCount > 22) {
                this.discard();
            }
            return;
        }

        Entity target = this.targetId == null ? null : serverLevel.getEntity(this.targetId);
        Entity caster = this.casterId == null ? null : serverLevel.getEntity(this.casterId);
        JudgmentImpactEntity impact = new JudgmentImpactEntity(FantasySchoolRegistry.JUDGMENT_IMPACT.get(), serverLevel);
        // Falls back to the sword's own height when the target is missing or not loaded.
        double impactY = target != null ? target.getY() : this.getY();
        impact.setPos(this.getX(), impactY, this.getZ());
        serverLevel.addFreshEntity(impact);

        if (caster instanceof LivingEntity attacker) {
            // The box spans 11.6 blocks across and runs from 1 below to 7 above the impact height.
            // This matches the 5.8 ground radius and the 7-block cards drawn by the impact
            // renderer.
            AABB area = new AABB(
                    this.getX() - 5.8,
                    impactY - 1.0,
                    this.getZ() - 5.8,
                    this.getX() + 5.8,
                    impactY + 7.0,
                    this.getZ() + 5.8
            );
            // The attacker is passed as the excluded entity, so it is never hit, and allies are
            // filtered out by the friendly-fire check.
            for (Entity victim : serverLevel.getEntities(attacker, area, entity -> entity instanceof LivingEntity living
                    && living.isAlive()
                    && !DamageSources.isFriendlyFireBetween(attacker, living))) {
                LivingEntity living = (LivingEntity) victim;
                boolean isTarget = target != null && living.getUUID().equals(target.getUUID());
                // With base damage 20 and 50 health, the target takes 20 + 30 = 50 and a bystander
                // takes 10 + 15 = 25.
                float damage = isTarget
                        ? this.baseDamage + living.getHealth() * 0.60F
                        : this.baseDamage * 0.50F + living.getHealth() * 0.30F;
                living.invulnerableTime = 0;
                DamageSources.applyDamage(living, damage, FantasySchoolRegistry.JUDGMENT.get().getDamageSource(attacker).indirect());
            }
        }
    }
}
