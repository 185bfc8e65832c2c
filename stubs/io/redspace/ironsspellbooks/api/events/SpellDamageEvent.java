// Stand-in for Iron's Spellbooks (not served here): only what the mod calls.
package io.redspace.ironsspellbooks.api.events;

import io.redspace.ironsspellbooks.damage.SpellDamageSource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

/**
 * Extends plain Event here and keeps its own entity field, whereas the Iron's Spellbooks event
 * extends Forge's LivingEvent.
 */
public class SpellDamageEvent extends Event {
    private final LivingEntity entity;
    private final SpellDamageSource spellDamageSource;
    private float amount;

    public SpellDamageEvent(LivingEntity entity, float amount, SpellDamageSource spellDamageSource) {
        this.entity = entity;
        this.amount = amount;
        this.spellDamageSource = spellDamageSource;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public SpellDamageSource getSpellDamageSource() {
        return spellDamageSource;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
