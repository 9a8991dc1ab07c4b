// Stand-in for Fantasy Armor's net.kenddie.fantasyarmor.shared.armor.FAArmorSet: a named armor set with its material
// and durability; looked up by name.
package net.kenddie.fantasyarmor.shared.armor;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ArmorMaterial;

public record FAArmorSet(String name, Holder<ArmorMaterial> material, int durabilityMultiplier) {
    private static final Map<String, FAArmorSet> SETS = new LinkedHashMap<>();

    public static FAArmorSet register(FAArmorSet set) {
        SETS.put(set.name(), set);
        return set;
    }

    /** The set with this name; an unknown name is an error. */
    public static FAArmorSet require(String name) {
        FAArmorSet set = SETS.get(name);
        if (set == null) {
            throw new IllegalArgumentException("Unknown Fantasy Armor set: " + name);
        }
        return set;
    }
}
