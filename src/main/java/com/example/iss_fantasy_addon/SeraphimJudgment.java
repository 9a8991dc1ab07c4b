/*
 * Tracks, per player, how many villagers and passive-category mobs they kill, and turns a large
 * enough tally into a timed death sentence. Kill events feed counters in the player's persistent
 * NBT inside a fixed 30-minute window, and isHostile compares those counters to the thresholds.
 * beginHostility stamps the start of hostility once. The server tick then declares a deadline a
 * minute after that stamp, posts a shrinking countdown on the action bar, and kills the player
 * when the deadline passes, clearing the sentence keys. Further such kills while a deadline is
 * pending pull it closer.
 */
package com.example.iss_fantasy_addon;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.npc.Villager;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "iss_fantasy_addon")
public final class SeraphimJudgment {
    /**
     * All keys share this prefix so they sit together in the player's persistent data; a missing
     * key reads back as 0, which the code treats as unset.
     */
    private static final String PREFIX = "IssSeraphim";
    private static final String WINDOW = PREFIX + "Window";
    private static final String VILLAGERS = PREFIX + "Villagers";
    private static final String FRIENDLY = PREFIX + "Friendly";
    private static final String HOSTILE_SINCE = PREFIX + "HostileSince";
    private static final String DEATH_DUE = PREFIX + "DeathDue";
    private static final String LAST_COUNTDOWN = PREFIX + "LastCountdown";
    private static final String NEXT_COUNTDOWN_AT = PREFIX + "NextCountdownAt";
    /**
     * Game ticks at 20 per second: 36000 ticks (30 minutes) for the counting window, 1200 (one
     * minute) from hostility to declaration, 3600 (three minutes) from declaration to execution,
     * and 100 ticks cut per extra kill.
     */
    private static final long RESET_TICKS = 20L * 60L * 30L;
    private static final long DECLARATION_DELAY = 20L * 60L;
    private static final long EXECUTION_DELAY = 20L * 60L * 3L;
    private static final long FRIENDLY_KILL_PENALTY = 100L;

    private SeraphimJudgment() {
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Only kills credited to a server player count, and killing a SeraphimEntity never adds to
        // the tally.
        if (event.getSource().getEntity() instanceof ServerPlayer player && !(event.getEntity() instanceof SeraphimEntity)) {
            boolean villagerOrFriendly = event.getEntity() instanceof Villager || isFriendly(event.getEntity());
            // The else-if keeps a villager from also counting as friendly, so one kill raises
            // exactly one counter.
            if (event.getEntity() instanceof Villager) {
                increment(player, VILLAGERS);
            } else if (isFriendly(event.getEntity())) {
                increment(player, FRIENDLY);
            }
            // Either kind of kill shortens a pending sentence, after its counter has been updated.
            if (villagerOrFriendly) {
                shortenActiveSentence(player);
            }
        }
    }

    /**
     * The six passive spawn categories count as friendly; MONSTER and MISC do not.
     */
    private static boolean isFriendly(LivingEntity entity) {
        var category = entity.getType().getCategory();
        return category == MobCategory.CREATURE || category == MobCategory.AMBIENT
                || category == MobCategory.AXOLOTLS
                || category == MobCategory.UNDERGROUND_WATER_CREATURE
                || category == MobCategory.WATER_CREATURE
                || category == MobCategory.WATER_AMBIENT;
    }

    private static void shortenActiveSentence(ServerPlayer player) {
        var data = player.getPersistentData();
        long now = player.level().getGameTime();
        long deathDue = data.getLong(DEATH_DUE);
        // Only a deadline still in the future is shortened; with none set it reads as 0 and
        // nothing changes.
        if (deathDue > now) {
            // Each further animal/villager kill brings the pending execution
            // five seconds closer.
            data.putLong(DEATH_DUE, Math.max(now, deathDue - FRIENDLY_KILL_PENALTY));
            // The countdown gate keys are cleared because the deadline just moved by up to 100
            // ticks; otherwise NEXT_COUNTDOWN_AT could hold back the next announcement for up to
            // 10 seconds.
            data.remove(LAST_COUNTDOWN);
            data.remove(NEXT_COUNTDOWN_AT);
        }
    }

    private static void increment(ServerPlayer player, String key) {
        var data = player.getPersistentData();
        long now = player.level().getGameTime();
        // Stale counts are dropped first, so a kill after the window expired starts a fresh tally
        // at 1.
        resetExpired(data, now);
        if (!data.contains(WINDOW)) {
            data.putLong(WINDOW, now);
        }
        data.putInt(key, data.getInt(key) + 1);
        // This only shows an action-bar notice; it does not record HOSTILE_SINCE, so the sentence
        // waits for beginHostility.
        if (isHostile(player)) {
            player.displayClientMessage(
                    Component.translatable("message.iss_fantasy_addon.seraphim_angered"), true);
        }
    }

    public static boolean isHostile(ServerPlayer player) {
        var data = player.getPersistentData();
        // Reading hostility also expires old counts, so this query can clear the window as a side
        // effect. The thresholds are 5 villagers or 15 friendly mobs.
        resetExpired(data, player.level().getGameTime());
        return data.getInt(VILLAGERS) >= 5 || data.getInt(FRIENDLY) >= 15;
    }

    /** Starts hostility if the player's kill counts already meet the thresholds. */
    public static void observeHostility(ServerPlayer player) {
        if (isHostile(player)) {
            beginHostility(player);
        }
    }

    public static void beginHostility(ServerPlayer player) {
        var data = player.getPersistentData();
        long now = player.level().getGameTime();
        // The start time is stamped once; repeat calls while hostile keep the original stamp and
        // send no second message.
        if (!data.contains(HOSTILE_SINCE)) {
            data.putLong(HOSTILE_SINCE, now);
            player.displayClientMessage(
                    Component.translatable("message.iss_fantasy_addon.seraphim_hostile"), false);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (event.getEntity().level().isClientSide
                || !(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        var data = player.getPersistentData();
        long now = player.level().getGameTime();
        long hostileSince = data.getLong(HOSTILE_SINCE);
        long deathDue = data.getLong(DEATH_DUE);
        // A deadline that is already set blocks a second declaration. Example: hostility stamped
        // at tick 1000 is declared at tick 2200, with a deadline of 2200 + 3600 = 5800.
        if (hostileSince > 0L && deathDue <= 0L && now - hostileSince >= DECLARATION_DELAY) {
            deathDue = now + EXECUTION_DELAY;
            data.putLong(DEATH_DUE, deathDue);
            data.remove(LAST_COUNTDOWN);
            data.remove(NEXT_COUNTDOWN_AT);
            player.displayClientMessage(
                    Component.translatable("message.iss_fantasy_addon.death_declared"), false);
        }
        if (deathDue > now) {
            // Remaining whole seconds, rounded up: 3600 ticks gives 180, and 21 ticks gives 2.
            long remaining = (deathDue - now + 19L) / 20L;
            // Announce every 10 seconds above 30, every 5 from 30 down to 11, and every second in
            // the last 10.
            long interval = remaining <= 10L ? 1L : (remaining <= 30L ? 5L : 10L);
            long lastCountdown = data.getLong(LAST_COUNTDOWN);
            long nextCountdownAt = data.getLong(NEXT_COUNTDOWN_AT);
            // A second is announced only when it is a multiple of the interval, differs from the
            // last one shown (remaining stays the same for 20 ticks), and the gap since the
            // previous announcement has passed.
            if (remaining % interval == 0L && lastCountdown != remaining && now >= nextCountdownAt) {
                data.putLong(LAST_COUNTDOWN, remaining);
                data.putLong(NEXT_COUNTDOWN_AT, now + interval * 20L);
                player.displayClientMessage(Component.translatable(
                        "message.iss_fantasy_addon.death_countdown",
                        Long.toString(remaining)), true);
            }
        }
        // This check runs on each tick until the player is dead, so a kill that does not take is
        // retried on the next tick.
        if (deathDue > 0L && now >= deathDue && player.isAlive()) {
            // Force the kill even if the player is currently invulnerable.
            player.setInvulnerable(false);
            player.hurt(player.damageSources().genericKill(), Float.MAX_VALUE);
            // A lethal hurt has already run the death, so the rest runs only if it did not kill.
            if (player.isAlive()) {
                player.setHealth(0.0F);
                player.die(player.damageSources().genericKill());
            }
            // Sentence keys are cleared only after a confirmed death; the kill counters and window
            // stay as they are.
            if (!player.isAlive()) {
                data.remove(DEATH_DUE);
                data.remove(HOSTILE_SINCE);
                data.remove(LAST_COUNTDOWN);
                data.remove(NEXT_COUNTDOWN_AT);
            }
        }
    }

    private static void resetExpired(CompoundTag data, long now) {
        long window = data.getLong(WINDOW);
        // Expiry is measured from the first kill of the window, not the latest: kills at minute 0
        // and minute 29 both expire at minute 30.
        if (window > 0L && now - window >= RESET_TICKS) {
            data.remove(WINDOW);
            data.remove(VILLAGERS);
            data.remove(FRIENDLY);
        }
    }
}
