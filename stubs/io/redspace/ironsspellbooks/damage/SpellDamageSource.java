// Stand-in for Iron's Spellbooks (not served here): only what the mod calls.
package io.redspace.ironsspellbooks.damage;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

public class SpellDamageSource extends DamageSource {
    public SpellDamageSource(Entity directEntity, Entity causingEntity) {
        super(directEntity, causingEntity);
    }
}
