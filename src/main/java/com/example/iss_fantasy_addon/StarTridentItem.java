/*
 * Defines a netherite-tier magic sword whose stack stores a refinement level from 0 to 5 and a
 * dash-mode flag, and other classes read and write both through the static helpers here.
 * Right-clicking while sneaking flips the dash flag on the server. In dash mode, right-clicking
 * launches the player along their look direction. Otherwise right-clicking starts a charge, and
 * releasing it throws a StarTridentProjectile that carries the current refinement. The attribute
 * bonuses are fixed at construction, while the refinement and mode tooltip lines are read from the
 * stack each time.
 */
package com.example.iss_fantasy_addon;

import io.redspace.ironsspellbooks.api.item.weapons.MagicSwordItem;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellDataRegistryHolder;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class StarTridentItem extends MagicSwordItem {
    public static final String REFINEMENT_TAG = "StarTridentRefinement";
    private static final String DASH_MODE_TAG = "StarTridentDashMode";

    public StarTridentItem() {
        // 16.0 and -2.0 go to Compat.swordAttributes together with the three multiplier bonuses
        // from attributes(), and the spell container starts with one STAR_VORTEX spell at level 1.
        super(Tiers.NETHERITE, new Item.Properties().fireResistant()
                .attributes(Compat.swordAttributes(16.0, -2.0, attributes())),
                SpellDataRegistryHolder.of(new SpellDataRegistryHolder(FantasySchoolRegistry.STAR_VORTEX, 1)));
    }

    @Override
    public void initializeSpellContainer(ItemStack stack) {
        // Runs the superclass setup and then Compat.unbreakable on the same stack; the JEI plugin
        // calls this directly to prepare its display stacks.
        super.initializeSpellContainer(stack);
        Compat.unbreakable(stack);
    }

    public static int getRefinement(ItemStack stack) {
        // Null or tagless stacks count as refinement 0, and stored values are clamped, so 7 reads
        // as 5 and -2 as 0; every threshold check elsewhere (>=1, >=3, >=4, >=5) therefore sees a
        // value in 0–5.
        return stack == null || !Compat.has(stack)
                ? 0
                : Math.max(0, Math.min(5, Compat.tag(stack).getInt(REFINEMENT_TAG)));
    }

    public static void setRefinement(ItemStack stack, int level) {
        // Clamps the same way before writing, so setRefinement(stack, 6) stores 5, and
        // Compat.unbreakable is applied again after every write.
        Compat.edit(stack, tag -> tag.putInt(REFINEMENT_TAG, Math.max(0, Math.min(5, level))));
        Compat.unbreakable(stack);
    }

    public static boolean isDashMode(ItemStack stack) {
        // Missing data reads as false, so a fresh trident starts in throw mode.
        return Compat.has(stack) && Compat.tag(stack).getBoolean(DASH_MODE_TAG);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // A sneaking use only toggles the mode; it never dashes or starts a charge in the same
        // click.
        if (player.isShiftKeyDown()) {
            // The flag is flipped only on the server, and the true argument sends the on or off
            // message to the action bar.
            if (!level.isClientSide) {
                boolean nowDash = !isDashMode(stack);
                Compat.edit(stack, tag -> tag.putBoolean(DASH_MODE_TAG, nowDash));
                player.displayClientMessage(Component.translatable(nowDash
                        ? "message.iss_fantasy_addon.star_trident_dash_on"
                        : "message.iss_fantasy_addon.star_trident_dash_off"), true);
            }
            return InteractionResultHolder.pass(stack);
        }

        if (isDashMode(stack)) {
            int refinement = getRefinement(stack);
            // Dash strength is 4.2, or 4.2 × 1.2 = 5.04 at refinement 4 or 5.
            double dashPower = 4.2D * (refinement >= 4 ? 1.2D : 1.0D);
            Vec3 dash = player.getLookAngle().normalize().scale(dashPower);
            // Velocity is zeroed before the push, so the dash replaces the current motion instead
            // of adding to it, and a falling player still leaves along exactly the look vector
            // times the dash strength.
            player.setDeltaMovement(Vec3.ZERO);
            player.push(dash.x, dash.y, dash.z);
            // Starts the spin attack for 20 ticks with 8.0 as its damage and this stack as the
            // source item.
            player.startAutoSpinAttack(20, 8.0F, stack);
            player.hasImpulse = true;
            if (!level.isClientSide) {
                // The remaining dash ticks and the refinement used are written to server-side
                // persistent data; nothing in this class reads them back.
                player.getPersistentData().putInt("StarTridentDashTicks", 12);
                player.getPersistentData().putInt("StarTridentDashRefinement", refinement);
                sound(level, player, "item.trident.riptide_3", 1.15F, 1.35F);
            }
            // The 12-tick cooldown is keyed by this item, so it also blocks the empty-swing
            // handler in StarTridentNetwork until it expires.
            player.getCooldowns().addCooldown(this, 12);
            return InteractionResultHolder.pass(stack);
        }

        // When the player is neither sneaking nor in dash mode, this starts a charge, and the
        // throw happens in releaseUsing.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.SPEAR;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // Serves as the upper bound of a charge, and releaseUsing subtracts the remaining ticks
        // from it to get how long the button was held.
        return 72_000;
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int remaining) {
        if (!(entity instanceof Player player)) {
            return;
        }
        // Holding for 10 ticks leaves remaining = 71,990, so charged = 10 and the throw goes
        // ahead; fewer than 8 ticks returns with no throw, stat or sound.
        int charged = getUseDuration(stack, entity) - remaining;
        if (charged < 8) {
            return;
        }
        int refinement = getRefinement(stack);
        if (!level.isClientSide) {
            // The projectile spawns at eye position and flies along the look vector at its
            // refinement-based speed with 0.20 inaccuracy.
            StarTridentProjectile projectile = new StarTridentProjectile(level, player, refinement);
            projectile.setPos(player.getEyePosition());
            Vec3 look = player.getLookAngle();
            projectile.shoot(look.x, look.y, look.z, projectile.getSpeed(), 0.20F);
            level.addFreshEntity(projectile);
            player.awardStat(Stats.ITEM_USED.get(this));
            sound(level, player, "item.trident.throw", 1.0F, 1.2F);
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        int refinement = getRefinement(stack);
        tooltip.add(Component.translatable("ui.iss_fantasy_addon.refinement", refinement));
        tooltip.add(Component.translatable(isDashMode(stack)
                ? "ui.iss_fantasy_addon.star_trident_mode_dash"
                : "ui.iss_fantasy_addon.star_trident_mode_throw"));
        tooltip.add(Component.translatable("ui.iss_fantasy_addon.star_trident_toggle"));
        // Screen.hasShiftDown reads the client's keyboard; without Shift, a single hint line
        // replaces the tier descriptions and recipe lines.
        if (!Screen.hasShiftDown()) {
            tooltip.add(Component.translatable("ui.iss_fantasy_addon.hold_shift"));
            return;
        }
        // Adds one line per refinement tier, using the keys star_trident_refinement_1 through _5.
        for (int tier = 1; tier <= 5; tier++) {
            tooltip.add(Component.translatable("ui.iss_fantasy_addon.star_trident_refinement_" + tier));
        }
        tooltip.add(Component.translatable("ui.iss_fantasy_addon.star_trident_recipe"));
        tooltip.add(Component.translatable("ui.iss_fantasy_addon.star_trident_base_recipe"));
    }

    private static Map<Holder<Attribute>, AttributeModifier> attributes() {
        Map<Holder<Attribute>, AttributeModifier> map = new LinkedHashMap<>();
        // With ADD_MULTIPLIED_BASE, 0.15 means +15% of base spell power, 0.30 means +30% moon
        // power and 0.40 means +40% mana regen; the map is keyed by attribute, so a second add for
        // the same attribute would replace the first.
        add(map, AttributeRegistry.SPELL_POWER, "spell_power", 0.15D);
        add(map, FantasySchoolRegistry.MOON_SPELL_POWER, "moon_power", 0.30D);
        add(map, AttributeRegistry.MANA_REGEN, "mana_regen", 0.40D);
        return map;
    }

    private static void add(Map<Holder<Attribute>, AttributeModifier> map, Holder<Attribute> attribute,
            String name, double amount) {
        // A name-based UUID from a fixed string is the same on every run and different for each
        // bonus name, and it is passed to Compat.id to give the modifier its id.
        UUID uuid = UUID.nameUUIDFromBytes(("iss_fantasy_addon:star_trident:" + name)
                .getBytes(StandardCharsets.UTF_8));
        map.put(attribute, new AttributeModifier(Compat.id(uuid), amount,
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
    }

    private static void sound(Level level, Player player, String id, float volume, float pitch) {
        // Looks up a vanilla sound by its path; an unknown id gives null and the sound is skipped
        // without throwing, and the null player argument leaves no nearby player excluded from
        // hearing it.
        var sound = BuiltInRegistries.SOUND_EVENT
                .getOptional(ResourceLocation.fromNamespaceAndPath("minecraft", id)).orElse(null);
        if (sound != null) {
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    sound, SoundSource.PLAYERS, volume, pitch);
        }
    }
}
