// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.api.attribute.MagicPercentAttribute: a ranged
// attribute shown as a percentage.
package io.redspace.ironsspellbooks.api.attribute;

import net.minecraft.world.entity.ai.attributes.RangedAttribute;

public class MagicPercentAttribute extends RangedAttribute {
    public MagicPercentAttribute(String descriptionId, double defaultValue, double min, double max) {
        super(descriptionId, defaultValue, min, max);
    }
}
