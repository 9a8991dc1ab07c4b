// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.damage.SpellDamageSource: damage of a spell,
// typed by its school's damage type. indirect() is the same damage with no direct entity.
package io.redspace.ironsspellbooks.damage;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

public class SpellDamageSource extends DamageSource {
    private final AbstractSpell spell;

    protected SpellDamageSource(Entity directEntity, Entity causingEntity, AbstractSpell spell) {
        super(RegistryAccess.INSTANCE.holderOrThrow(spell.getSchoolType().getDamageType()), directEntity, causingEntity);
        this.spell = spell;
    }

    public static SpellDamageSource source(Entity directEntity, Entity causingEntity, AbstractSpell spell) {
        return new SpellDamageSource(directEntity, causingEntity, spell);
    }

    public AbstractSpell spell() {
        return spell;
    }

    public SpellDamageSource indirect() {
        return new SpellDamageSource(null, getEntity(), spell);
    }
}
