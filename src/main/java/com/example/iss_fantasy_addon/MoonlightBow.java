/*
 * A bow that stores its own count of moonlight arrows on the stack, refills it at night and fires
 * those arrows before any inventory ammunition. use lets the player draw whenever the count is
 * positive, even with an empty inventory. On release the held time becomes a power value; a
 * positive count fires a moonlight projectile given the entity under the crosshair as target and
 * spends one, otherwise a normal arrow is fired from ammo. Both shot paths end in finishShot for
 * sound, wear and the use statistic.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.api.util.RaycastBuilder;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public final class MoonlightBow extends BowItem {
    private static final String ARROW_COUNT = "MoonlightArrowCount";
    private static final int MAX_ARROWS = 256;

    public MoonlightBow() {
        super(new Item.Properties().durability(768));
    }

    public static int getMoonlightArrows(ItemStack stack) {
        return !Compat.has(stack) ? 0 : Compat.tag(stack).getInt(ARROW_COUNT);
    }

    /**
     * Every write is clamped to 0..256, so callers can pass amount+1 or count-1 without their own
     * bounds checks.
     */
    private static void setMoonlightArrows(ItemStack stack, int count) {
        Compat.edit(stack, tag -> tag.putInt(ARROW_COUNT, Math.max(0, Math.min(MAX_ARROWS, count))));
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.inventoryTick(stack, level, entity, slot, selected);
        // Only on the server, only outside daytime, and only when the game time is a multiple of
        // 20, so each bow stack gains at most one arrow per 20 ticks.
        if (!level.isClientSide && !level.isDay() && level.getGameTime() % 20L == 0L) {
            int amount = getMoonlightArrows(stack);
            if (amount < MAX_ARROWS) {
                setMoonlightArrows(stack, amount + 1);
            }
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // With stored arrows the draw starts without the base bow's ammo check; with none, the
        // base behavior decides.
        if (getMoonlightArrows(stack) > 0) {
            player.startUsingItem(hand);
            return InteractionResultHolder.consume(stack);
        }
        return super.use(level, player, hand);
    }

    /**
     * Turns ticks held into power 0..1, full after 10 ticks: charge 2 gives v=0.2 and (0.04+0.4)/3
     * ≈ 0.147, charge 5 gives (0.25+1)/3 ≈ 0.417, and charge 10 or more caps at 1.
     */
    private static float fastPower(int charge) {
        float value = charge / 10.0F;
        value = (value * value + value * 2.0F) / 3.0F;
        return Math.min(1.0F, value);
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int remainingUseTicks) {
        if (!(entity instanceof Player player)) {
            return;
        }

        int charge = getUseDuration(stack, entity) - remainingUseTicks;
        float power = fastPower(charge);
        // Charge 1 gives about 0.07 and ends here, so at least 2 ticks are needed; nothing is
        // spent and the bow is not worn.
        if (power < 0.10F) {
            return;
        }

        int moonlightArrows = getMoonlightArrows(stack);
        if (moonlightArrows > 0) {
            fireMoonlightArrow(stack, level, player, power);
            // Only the server decrements; on the client fireMoonlightArrow spawns nothing and only
            // the sound plays.
            if (!level.isClientSide) {
                setMoonlightArrows(stack, moonlightArrows - 1);
            }
            return;
        }

        fireNormalArrow(stack, level, player, power);
    }

    private void fireMoonlightArrow(ItemStack stack, Level level, Player player, float power) {
        if (!level.isClientSide) {
            LivingEntity target = null;
            // The ray reaches 64 blocks, stops at blocks, widens entity boxes by 0.75 and skips
            // the shooter; when it hits a block or nothing, target stays null.
            var rayResult = RaycastBuilder.begin(level, player)
                    .range(64.0F)
                    .checkForBlocks(true)
                    .bbInflation(0.75F)
                    .filter(entity -> entity instanceof LivingEntity && entity != player)
                    .build();
            if (rayResult instanceof EntityHitResult entityHit && entityHit.getEntity() instanceof LivingEntity living) {
                target = living;
            }

            MoonlightArrowProjectile arrow = new MoonlightArrowProjectile(level, player, target);
            arrow.setPos(player.getEyePosition());
            // Spawned at eye height; speed and damage scale with power, so power 1 gives speed 3
            // and 15 damage, power 0.417 gives 1.25 and about 6.25.
            arrow.shoot(player.getLookAngle().x, player.getLookAngle().y, player.getLookAngle().z, 3.0F * power, 0.35F);
            arrow.setDamage(15.0F * power);
            level.addFreshEntity(arrow);
        }
        finishShot(stack, level, player, power);
    }

    private void fireNormalArrow(ItemStack stack, Level level, Player player, float power) {
        ItemStack ammo = player.getProjectile(stack);
        // Without ammo only creative players shoot, with a new plain arrow taken from nowhere;
        // everyone else gets no shot, sound or wear.
        if (ammo.isEmpty()) {
            if (!player.getAbilities().instabuild) {
                return;
            }
            ammo = new ItemStack(Items.ARROW);
        }

        if (!level.isClientSide) {
            ArrowItem arrowItem = ammo.getItem() instanceof ArrowItem arrow ? arrow : (ArrowItem) Items.ARROW;
            AbstractArrow arrow = arrowItem.createArrow(level, ammo, player, stack);
            arrow.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 3.0F * power, 1.0F);
            // Base damage is fixed at 2.0 whatever the ammo, and only a full-power draw of 10 or
            // more ticks makes a critical arrow.
            arrow.setBaseDamage(2.0D);
            if (power >= 1.0F) {
                arrow.setCritArrow(true);
            }
            level.addFreshEntity(arrow);
            if (!player.getAbilities().instabuild) {
                ammo.shrink(1);
                if (ammo.isEmpty()) {
                    player.getInventory().removeItem(ammo);
                }
            }
        }
        finishShot(stack, level, player, power);
    }

    /**
     * Pitch is 1/(r*0.4+1.2) + power*0.5 for random r in [0,1), so at full power it lies between
     * 1.125 and about 1.333.
     */
    private void finishShot(ItemStack stack, Level level, Player player, float power) {
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ARROW_SHOOT, SoundSource.PLAYERS, 1.0F,
                1.0F / (level.getRandom().nextFloat() * 0.4F + 1.2F) + power * 0.5F);
        if (!level.isClientSide) {
            // Wear goes to the main hand when this exact stack is held there, otherwise to the off
            // hand.
            stack.hurtAndBreak(1, player, player.getMainHandItem() == stack ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
            player.awardStat(Stats.ITEM_USED.get(this));
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        tooltip.add(Component.translatable("ui.iss_fantasy_addon.moonlight_arrows", Integer.toString(getMoonlightArrows(stack))));
        tooltip.add(Component.translatable("ui.iss_fantasy_addon.moonlight_bow_charge"));
        tooltip.add(Component.translatable("ui.iss_fantasy_addon.moonlight_bow_priority"));
    }
}
