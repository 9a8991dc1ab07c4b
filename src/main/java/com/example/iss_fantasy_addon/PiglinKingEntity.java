/*
 * A boss variant of the piglin brute that shows a red, fog-casting boss bar to the players
 * tracking it and adds two server-side attacks on top of the inherited AI. Each AI tick first
 * refreshes the bar. Then, while it has a live target, it counts down two timers. Every 100 ticks
 * a 15% roll may teleport it behind a target 4 to 24 blocks away. When the combo cooldown has run
 * out and the target is within 3.6 blocks, it starts a six-hit flurry whose progress is kept in
 * the combo fields between ticks.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

public final class PiglinKingEntity extends PiglinBrute {
    /**
     * A combo is six strikes four ticks apart, followed by a 90-tick cooldown. Each strike deals
     * 0.35 of attack damage, so with the base 25 one strike is 8.75 and a full combo is 52.5
     * before armor.
     */
    private static final int COMBO_HITS = 6;
    private static final int COMBO_INTERVAL = 4;
    private static final int COMBO_COOLDOWN = 90;
    private static final float COMBO_DAMAGE_MULTIPLIER = 0.35F;

    private final ServerBossEvent bossEvent;
    private int comboHitsLeft;
    private int comboDelay;
    /**
     * Starts at 35, so the first combo waits at least 35 ticks of holding a live target; the
     * timers only count down while a target exists.
     */
    private int comboCooldown = 35;
    private int teleportCheckCooldown = 100;

    public PiglinKingEntity(EntityType<? extends PiglinBrute> type, Level level) {
        super(type, level);
        this.setImmuneToZombification(true);
        // The bar is built once with the spawn-time display name; customServerAiStep re-syncs the
        // name every tick.
        this.bossEvent = new ServerBossEvent(this.getDisplayName(), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS);
        this.bossEvent.setCreateWorldFog(true);
    }

    protected boolean isImmuneToZombification() {
        return true;
    }

    public static AttributeSupplier.Builder createKingAttributes() {
        return PiglinBrute.createAttributes()
                .add(Attributes.MAX_HEALTH, 250.0D)
                .add(Attributes.ATTACK_DAMAGE, 25.0D)
                .add(Attributes.ARMOR, 16.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.42D)
                .add(Attributes.FOLLOW_RANGE, 48.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.60D)
                .add(AttributeRegistry.SPELL_RESIST, 1.6D);
    }

    public static boolean checkKingSpawn(EntityType<PiglinKingEntity> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // Defers entirely to the generic hostile-mob spawn rules.
        return Monster.checkMonsterSpawnRules(type, level, spawnType, pos, random);
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData spawnData) {
        SpawnGroupData result = super.finalizeSpawn(level, difficulty, spawnType, spawnData);
        // Empties both hands after the inherited setup, so the king always fights barehanded
        // whatever the parent equipped.
        this.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        this.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        return result;
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        // Progress is the health fraction, e.g. 125 of 250 gives a half bar; the max keeps it from
        // going negative.
        this.bossEvent.setProgress(Math.max(0.0F, this.getHealth() / this.getMaxHealth()));
        this.bossEvent.setName(this.getDisplayName());

        LivingEntity target = this.getTarget();
        if (target == null || !target.isAlive()) {
            // Losing the target aborts a combo in progress, but the early return freezes both
            // cooldowns rather than resetting them.
            this.comboHitsLeft = 0;
            return;
        }

        if (this.comboCooldown > 0) {
            this.comboCooldown--;
        }

        if (this.teleportCheckCooldown > 0) {
            this.teleportCheckCooldown--;
        } else {
            // The check rearms for 100 ticks whether or not the roll succeeds; a successful
            // teleport pushes the next check out to 180.
            this.teleportCheckCooldown = 100;
            double distance = this.distanceTo(target);
            // The range test runs first, so the random roll and the teleport attempt happen only
            // for targets 4 to 24 blocks away.
            if (distance >= 4.0D && distance <= 24.0D && this.getRandom().nextFloat() < 0.15F && this.tryTeleportBehind(target)) {
                this.teleportCheckCooldown = 180;
            }
        }

        // Delay starts at 0, so the first strike lands on this same tick and the rest follow at
        // ticks 4, 8, 12, 16 and 20. The 90-tick cooldown starts counting at once, overlapping the
        // combo.
        if (this.comboHitsLeft <= 0 && this.comboCooldown <= 0 && this.distanceTo(target) <= 3.6D) {
            this.comboHitsLeft = COMBO_HITS;
            this.comboDelay = 0;
            this.comboCooldown = COMBO_COOLDOWN;
        }

        if (this.comboHitsLeft > 0) {
            this.comboDelay--;
            if (this.comboDelay <= 0) {
                // A strike out of reach (beyond 4 blocks) still uses up a hit, so a target that
                // backs away wastes the combo instead of pausing it.
                if (this.distanceTo(target) <= 4.0D) {
                    this.lookAt(target, 30.0F, 30.0F);
                    this.swing(InteractionHand.MAIN_HAND);
                    // Clearing the target's hurt immunity lets strikes four ticks apart each land
                    // instead of being absorbed by the post-hit window.
                    target.invulnerableTime = 0;
                    float damage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE) * COMBO_DAMAGE_MULTIPLIER;
                    target.hurt(this.damageSources().mobAttack(this), damage);
                }
                this.comboHitsLeft--;
                this.comboDelay = COMBO_INTERVAL;
            }
        }
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        // The bar is visible exactly to players currently tracking this entity.
        this.bossEvent.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        this.bossEvent.removePlayer(player);
    }

    /**
     * Aims 2.4 blocks behind the target along its horizontal facing, at the target's feet height,
     * and lets randomTeleport find a landing spot. A target looking straight up or down has no
     * horizontal facing, so +Z is used and the point lies 2.4 blocks toward -Z. On success,
     * pathing stops and the king snaps to face the target.
     */
    private boolean tryTeleportBehind(LivingEntity target) {
        Vec3 lookAngle = target.getLookAngle();
        Vec3 horizontal = new Vec3(lookAngle.x, 0.0D, lookAngle.z);
        if (horizontal.length() < 0.001D) {
            horizontal = new Vec3(0.0D, 0.0D, 1.0D);
        } else {
            horizontal = horizontal.normalize();
        }
        Vec3 behind = target.position().add(horizontal.scale(-2.4D));
        boolean teleported = this.randomTeleport(behind.x, target.getY(), behind.z, true);
        if (teleported) {
            this.getNavigation().stop();
            this.lookAt(target, 180.0F, 180.0F);
        }
        return teleported;
    }
}
