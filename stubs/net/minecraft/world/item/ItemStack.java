// Stand-in for Minecraft's net.minecraft.world.item.ItemStack (1.21.1): an item, a count and data components, with
// NeoForge's attribute-modifier event and tooltip event hooked in where the game fires them.
package net.minecraft.world.item;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    private static final DecimalFormat FORMAT = new DecimalFormat("#.##");
    private final Item item;
    private final Map<DataComponentType<?>, Object> components;
    private int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        this.components = this.item == null ? new HashMap<>() : new HashMap<>(this.item.components());
    }

    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = new HashMap<>(components);
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public boolean is(Item other) {
        return other != null && getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public void grow(int amount) {
        count += amount;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, components);
    }

    public ItemStack copyWithCount(int newCount) {
        ItemStack copy = copy();
        copy.setCount(newCount);
        return copy;
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.isEmpty() && b.isEmpty() || a.getItem() == b.getItem() && a.getCount() == b.getCount() && a.components.equals(b.components);
    }

    // ---- components ----

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        return (T) components.remove(type);
    }

    public <T> T update(DataComponentType<T> type, T fallback, UnaryOperator<T> updater) {
        T value = updater.apply(getOrDefault(type, fallback));
        set(type, value);
        return value;
    }

    // ---- durability ----

    public int getMaxDamage() {
        return getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    public int getDamageValue() {
        return getOrDefault(DataComponents.DAMAGE, 0);
    }

    /**
     * Only floored at 0 here; Minecraft also caps the damage at getMaxDamage().
     */
    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.max(0, damage));
    }

    public boolean isDamageableItem() {
        return !isEmpty() && !has(DataComponents.UNBREAKABLE) && getItem().isDamageable(this);
    }

    /** Loses durability (what the item's damageItem hook lets through); breaks at the maximum. Creative players spare it. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        // Unlike Minecraft, this runs on either side (Minecraft's only damages on the server),
        // enchantments such as Unbreaking never lower the amount, and breaking fires no break
        // effect for the wearer.
        if (!isDamageableItem() || entity instanceof Player player && player.hasInfiniteMaterials()) {
            return;
        }
        amount = getItem().damageItem(this, amount, entity, broken -> {
        });
        if (amount <= 0) {
            return;
        }
        int damage = getDamageValue() + amount;
        setDamageValue(damage);
        if (damage >= getMaxDamage()) {
            shrink(1);
            setDamageValue(0);
        }
    }

    // ---- use ----

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public InteractionResult useOn(UseOnContext context) {
        return getItem().useOn(context);
    }

    public void releaseUsing(Level level, LivingEntity entity, int timeLeft) {
        getItem().releaseUsing(this, level, entity, timeLeft);
    }

    public int getUseDuration(LivingEntity entity) {
        return getItem().getUseDuration(this, entity);
    }

    public void inventoryTick(Level level, Entity entity, int slot, boolean selected) {
        getItem().inventoryTick(this, level, entity, slot, selected);
    }

    // ---- attribute modifiers ----

    /** The item's modifiers after NeoForge's ItemAttributeModifierEvent. */
    public ItemAttributeModifiers getAttributeModifiers() {
        ItemAttributeModifiers defaults = getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        if (isEmpty()) {
            return defaults;
        }
        return NeoForge.EVENT_BUS.post(new ItemAttributeModifierEvent(this, defaults)).build();
    }

    public void forEachModifier(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) {
        getAttributeModifiers().forEach(slot, action);
    }

    // ---- tooltip ----

    public Component getHoverName() {
        // Ignores any custom name; Minecraft shows a stack's CUSTOM_NAME component ahead of the
        // item's own name.
        return Component.translatable(getItem().getDescriptionId());
    }

    /** Name, the item's own lines, its attribute lines per slot group, then NeoForge's ItemTooltipEvent. */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        // Minecraft also adds enchantment, lore, durability and other component lines and colors
        // the name by rarity; only the lines below are built here.
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        getItem().appendHoverText(this, context, lines, flag);
        ItemAttributeModifiers modifiers = getAttributeModifiers();
        for (EquipmentSlotGroup group : EquipmentSlotGroup.values()) {
            List<ItemAttributeModifiers.Entry> entries = modifiers.modifiers().stream().filter(entry -> entry.slot() == group).toList();
            if (entries.isEmpty()) {
                continue;
            }
            lines.add(Component.empty());
            lines.add(Component.translatable("item.modifiers." + group.name().toLowerCase()).withStyle(ChatFormatting.GRAY));
            for (ItemAttributeModifiers.Entry entry : entries) {
                lines.add(modifierLine(entry.attribute(), entry.modifier(), player));
            }
        }
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag, context));
        return lines;
    }

    private static Component modifierLine(Holder<Attribute> attribute, AttributeModifier modifier, Player player) {
        Component name = Component.translatable(attribute.value().getDescriptionId());
        double amount = modifier.amount();
        if (modifier.is(Item.BASE_ATTACK_DAMAGE_ID) || modifier.is(Item.BASE_ATTACK_SPEED_ID)) {
            Holder<Attribute> base = modifier.is(Item.BASE_ATTACK_DAMAGE_ID) ? Attributes.ATTACK_DAMAGE : Attributes.ATTACK_SPEED;
            // With no player this adds the attribute's default value; Minecraft adds a base only
            // for a player and otherwise shows an ordinary plus line.
            amount += player != null ? player.getAttributeBaseValue(base) : base.value().getDefaultValue();
            return Component.literal(" ").append(Component.translatable("attribute.modifier.equals.0", FORMAT.format(amount), name))
                    .withStyle(ChatFormatting.DARK_GREEN);
        }
        // Both multiplied operations share key suffix 1 here; Minecraft uses the operation's id, 2
        // for ADD_MULTIPLIED_TOTAL, and shows knockback resistance times 10.
        boolean percent = modifier.operation() != AttributeModifier.Operation.ADD_VALUE;
        double shown = Math.abs(percent ? amount * 100.0 : amount);
        MutableComponent line = Component.translatable("attribute.modifier." + (amount >= 0 ? "plus." : "take.") + (percent ? 1 : 0), FORMAT.format(shown), name);
        // A zero amount still gets a blue plus line here; Minecraft shows no line for it.
        return line.withStyle(amount >= 0 ? ChatFormatting.BLUE : ChatFormatting.RED);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
