// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class LivingEntity extends Entity {
    public float f_20883_;
    public float f_20885_;
    public float f_20886_;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;

    public LivingEntity(ServerLevel level, String name, UUID uuid) {
        super(level, name, uuid);
        addAttributes(List.of(Attributes.f_22276_, Attributes.f_22284_, Attributes.f_22281_));
        health = getMaxHealth();
    }

    protected void addAttributes(Iterable<Attribute> types) {
        types.forEach(type -> attributes.put(type, new AttributeInstance(type)));
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public float getMaxHealth() {
        return (float) attributes.get(Attributes.f_22276_).getValue();
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, getMaxHealth()));
    }

    public boolean m_7292_(MobEffectInstance effect) {
        // A present effect is replaced even by a weaker one, while Minecraft keeps the higher
        // amplifier, and the longer duration at equal amplifier.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(MobEffect effect) {
        return effects.containsKey(effect);
    }

    /** The damage lowers health; at zero the entity dies and LivingDeathEvent is posted. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (health <= 0) {
            return false;
        }
        m_21153_(health - amount);
        if (health <= 0) {
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        }
        return true;
    }

    /** Instant health heals to full while it lasts; effects run out with their duration. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        for (MobEffectInstance effect : new ArrayList<>(effects.values())) {
            // This heals to full each tick, while Minecraft's instant health heals 4 << amplifier
            // per tick (4 at amplifier 0, 8 at 1); saturation does nothing here.
            if (effect.getEffect() == MobEffects.f_19601_) {
                m_21153_(getMaxHealth());
            }
            if (effect.tickDown() <= 0) {
                effects.remove(effect.getEffect());
            }
        }
    }
}
