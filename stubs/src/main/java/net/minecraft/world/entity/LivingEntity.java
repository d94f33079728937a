// Stand-in for Minecraft's LivingEntity: only what slashbladeyone calls; not the real game.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    public final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<Attribute, Double> attributes = new HashMap<>();
    private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};
    private final float maxHealth;
    private float health;
    public RandomSource random = new RandomSource(m_20148_().getMostSignificantBits());
    public int f_20916_;
    public float f_20898_;

    public LivingEntity(EntityType type, Level level, float maxHealth) {
        super(type, level);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    @Override
    public void tick() {
        super.tick();
        if (f_20916_ > 0) f_20916_--;
        if (f_19802_ > 0) f_19802_--;
        // Effects only count down; poison, wither and others apply nothing per tick, unlike the
        // game.
        effects.replaceAll((effect, instance) -> new MobEffectInstance(effect, instance.duration() - 1, instance.amplifier()));
        effects.values().removeIf(instance -> instance.duration() <= 0);
    }

    // Hurt frames: for 10 ticks after a hit, a new hit counts only for what it adds over the last one.
    // Then Forge's hooks: LivingHurtEvent, then LivingDamageEvent, then the final amount comes off health
    public boolean m_6469_(DamageSource source, float amount) {
        // No armor, resistance or absorption reduces the amount between the two events, and zero
        // health triggers no death, unlike the game.
        if (level.m_5776_() || !m_6084_()) return false;
        float dealt = amount;
        if (f_19802_ > 10) {
            if (amount <= f_20898_) return false;
            dealt = amount - f_20898_;
        } else {
            f_19802_ = 20;
            f_20916_ = 10;
        }
        f_20898_ = amount;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, dealt);
        MinecraftForge.EVENT_BUS.post(hurt);
        LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        MinecraftForge.EVENT_BUS.post(damage);
        m_21153_(health - damage.getAmount());
        return true;
    }

    /**
     * Sets health to zero without damage or events, unlike the game's kill.
     */
    public void m_6074_() {
        health = 0;
    }

    public boolean m_6084_() {
        return health > 0;
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return maxHealth;
    }

    public void m_21153_(float value) {
        health = Math.max(0, Math.min(maxHealth, value));
    }

    public void m_5634_(float amount) {
        if (m_6084_()) m_21153_(health + amount);
    }

    /**
     * Replaces any existing instance; the game keeps the longer or stronger one.
     */
    public boolean m_7292_(MobEffectInstance instance) {
        effects.put(instance.effect(), instance);
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        return effects.remove(effect) != null;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public double m_21133_(Attribute attribute) {
        return attributes.getOrDefault(attribute, attribute.defaultValue());
    }

    public double m_21172_(Attribute attribute) {
        return attribute.defaultValue();
    }

    public void setAttributeValue(Attribute attribute, double value) {
        attributes.put(attribute, value);
    }

    public RandomSource m_217043_() {
        return random;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    public ItemStack m_21206_() {
        return m_21120_(InteractionHand.OFF_HAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }
}
