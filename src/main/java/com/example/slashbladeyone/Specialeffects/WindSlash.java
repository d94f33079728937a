/*
 * Multiplies damage dealt by a player holding the blue blade by 1.3 when the victim is one of
 * fourteen listed entity types and isEffective accepts the player's level at value 30. As a
 * LivingDamageEvent handler, it scales the amount after armour and other reductions.
 */
package com.example.slashbladeyone.Specialeffects;

import com.example.slashbladeyone.Registry.SERegistry;
import com.example.slashbladeyone.event.YoneEventHandler;

import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "slashbladeyone")
public class WindSlash extends SpecialEffect {
    public WindSlash() {
        super(30, false, false);
    }

    @SubscribeEvent
    public static void onDamage(LivingDamageEvent event) {
        LivingEntity target = event.getEntity();
        DamageSource source = event.getSource();
        // Only damage whose source entity is a player holding the blue blade in the main hand
        // counts.
        if (!(source.m_7640_() instanceof Player player)) return;
        if (!YoneEventHandler.isYoneBlade(player.m_21205_(), "yone_blade_blue")) return; //仅蓝刀触发

        int level = player.f_36078_;
        if (SpecialEffect.isEffective(SERegistry.WIND_SLASH.get(), level)) {
            if (isUndead(target)) {
                // Example: 10 damage becomes 13.
                event.setAmount(event.getAmount() * 1.3f);
            }
        }
    }

    /**
     * Fourteen fixed types; f_20496_ is also in FireSlashSE's list.
     */
    private static boolean isUndead(LivingEntity entity) {
        return entity.m_6095_() == EntityType.f_20501_
                || entity.m_6095_() == EntityType.f_20524_
                || entity.m_6095_() == EntityType.f_20481_
                || entity.m_6095_() == EntityType.f_20497_
                || entity.m_6095_() == EntityType.f_20531_
                || entity.m_6095_() == EntityType.f_20458_
                || entity.m_6095_() == EntityType.f_20530_
                || entity.m_6095_() == EntityType.f_20562_
                || entity.m_6095_() == EntityType.f_20491_
                || entity.m_6095_() == EntityType.f_20568_
                || entity.m_6095_() == EntityType.f_20459_
                || entity.m_6095_() == EntityType.f_20493_
                || entity.m_6095_() == EntityType.f_20495_
                || entity.m_6095_() == EntityType.f_20496_;
    }
}
