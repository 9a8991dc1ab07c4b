// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.api.util.Utils: the helpers the mod calls.
package io.redspace.ironsspellbooks.api.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.function.Predicate;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class Utils {
    private Utils() {
    }

    /** The value cut (not rounded) to the given decimals, without trailing zeros. */
    public static String stringTruncation(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
    }

    public static Vec3 lerp(double delta, Vec3 start, Vec3 end) {
        return start.lerp(end, delta);
    }

    public static Quaternionf rotationBetweenVectors(Vector3f from, Vector3f to) {
        return new Quaternionf().rotationTo(from, to);
    }

    /**
     * Picks the first living entity along the caster's look within range (hitboxes grown by aimAssist, blocks in the
     * way stop it) that passes the filter and stores it as the cast's target; otherwise refuses, telling a player why.
     */
    public static boolean preCastTargetHelper(Level level, LivingEntity caster, MagicData playerMagicData, AbstractSpell spell,
                                              int range, float aimAssist, boolean sendFailureMessage, Predicate<LivingEntity> filter) {
        HitResult hit = RaycastBuilder.begin(level, caster).range(range).checkForBlocks(true).bbInflation(aimAssist)
                .filter(entity -> entity instanceof LivingEntity living && living.isAlive() && filter.test(living)).build();
        if (hit instanceof EntityHitResult entityHit && entityHit.getEntity() instanceof LivingEntity target) {
            playerMagicData.setAdditionalCastData(new TargetEntityCastData(target));
            return true;
        }
        if (sendFailureMessage && caster instanceof ServerPlayer player) {
            player.displayClientMessage(Component.translatable("ui.irons_spellbooks.cast_error_target", spell.getDisplayName())
                    .withStyle(ChatFormatting.RED), true);
        }
        return false;
    }
}
