// Stand-in for Iron's Spells 'n Spellbooks' io.redspace.ironsspellbooks.api.events.SpellDamageEvent: spell damage about
// to be dealt; listeners change the amount or cancel it.
package io.redspace.ironsspellbooks.api.events;

import io.redspace.ironsspellbooks.damage.SpellDamageSource;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

public class SpellDamageEvent extends LivingEvent implements ICancellableEvent {
    private final SpellDamageSource spellDamageSource;
    private final float originalAmount;
    private float amount;

    public SpellDamageEvent(LivingEntity target, float amount, SpellDamageSource source) {
        super(target);
        this.spellDamageSource = source;
        this.originalAmount = amount;
        this.amount = amount;
    }

    public SpellDamageSource getSpellDamageSource() {
        return spellDamageSource;
    }

    public float getOriginalAmount() {
        return originalAmount;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
