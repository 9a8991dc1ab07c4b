// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.api.config.DefaultConfig: a spell's school
// (its rarity, level cap and cooldown are taken and not read).
package io.redspace.ironsspellbooks.api.config;

import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import net.minecraft.resources.ResourceLocation;

public class DefaultConfig {
    public ResourceLocation schoolResource;

    public DefaultConfig setMinRarity(SpellRarity rarity) {
        return this;
    }

    public DefaultConfig setSchoolResource(ResourceLocation school) {
        this.schoolResource = school;
        return this;
    }

    public DefaultConfig setMaxLevel(int maxLevel) {
        return this;
    }

    public DefaultConfig setCooldownSeconds(double seconds) {
        return this;
    }

    public DefaultConfig build() {
        return this;
    }
}
