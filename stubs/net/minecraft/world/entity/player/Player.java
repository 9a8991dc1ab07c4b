// Stand-in for Minecraft's net.minecraft.world.entity.player.Player (1.21.1): inventory-held equipment, abilities,
// item cooldowns, melee attacks (NeoForge's AttackEntityEvent, then a hit with the attack damage attribute), ammo
// lookup and player ticks (NeoForge's PlayerTickEvent). Players start with 1 attack damage and 4 attack speed.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final String name;
    public AbstractContainerMenu containerMenu;
    private int nextContainerId;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    /**
     * Minecraft also adds luck and block and entity reach attributes, left out here.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.1)
                .add(Attributes.ATTACK_SPEED, 4.0);
    }

    /**
     * Fixed at 1.62; Minecraft's eye height changes with pose, such as crouching.
     */
    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    @Override
    public Component getDisplayName() {
        return getName();
    }

    @Override
    public String getScoreboardName() {
        return name;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public abstract boolean isCreative();

    public boolean hasInfiniteMaterials() {
        return abilities.instabuild;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
    }

    public void onUpdateAbilities() {
    }

    public void awardStat(Stat<?> stat) {
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.ordinal() - EquipmentSlot.FEET.ordinal());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.ordinal() - EquipmentSlot.FEET.ordinal(), stack);
        }
        if (!level().isClientSide) {
            detectEquipmentUpdates();
        }
    }

    /** The first arrow in the inventory (off hand first); a creative player without one gets a plain arrow. */
    public ItemStack getProjectile(ItemStack weapon) {
        // The weapon is ignored; Minecraft asks it which ammo it accepts, so a crossbow can also
        // take fireworks.
        if (inventory.offhand.get(0).getItem() instanceof ArrowItem) {
            return inventory.offhand.get(0);
        }
        for (ItemStack stack : inventory.items) {
            if (stack.getItem() instanceof ArrowItem) {
                return stack;
            }
        }
        return hasInfiniteMaterials() ? new ItemStack(Items.ARROW) : ItemStack.EMPTY;
    }

    /** A melee attack with the held weapon: the player is both the causing and the direct entity. */
    public void attack(Entity target) {
        if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled()) {
            return;
        }
        // Minecraft also scales by attack cooldown and adds crits, knockback and sweeps; here the
        // damage is just the attribute.
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        target.hurt(damageSources().playerAttack(this), damage);
        swing(net.minecraft.world.InteractionHand.MAIN_HAND);
    }

    public OptionalInt openMenu(MenuProvider provider) {
        if (provider == null) {
            return OptionalInt.empty();
        }
        // Ids count up without bound; Minecraft's server player wraps them from 1 to 100.
        containerMenu = provider.createMenu(++nextContainerId, inventory, this);
        return OptionalInt.of(nextContainerId);
    }

    @Override
    protected void removeAfterDeath() {
    }

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        cooldowns.tick();
        if (!level().isClientSide) {
            inventory.tick();
        }
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}
