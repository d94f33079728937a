/*
 * Cuts damage dealt by a player holding the red blade to 60%, but only when isEffective accepts
 * the player's level and the player's m_20069_ check is true. It listens to Forge's
 * LivingDamageEvent, so the change applies to the amount after armour and other reductions.
 */
package com.example.slashbladeyone.Specialeffects;

import com.example.slashbladeyone.Registry.SERegistry;
import com.example.slashbladeyone.event.YoneEventHandler;

import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "slashbladeyone")
public class FirePurge extends SpecialEffect {
    public FirePurge() {
        super(1, false, false);
    }

    @SubscribeEvent
    public static void onDamage(LivingDamageEvent event) {
        DamageSource source = event.getSource();
        // Only damage whose source entity is a player counts; the reduced amount is what the
        // victim receives.
        if (!(source.m_7640_() instanceof Player player)) return;
        //仅对玩家有效
        ItemStack mainHand = player.m_21205_();
        if (!YoneEventHandler.isYoneBlade(mainHand, "yone_blade_red")) return; //仅红刀触发

        int level = player.f_36078_;
        if (SpecialEffect.isEffective(SERegistry.FIRE_PURGE.get(), level)) {
            if (player.m_20069_()) {
                // Example: 10 damage becomes 6.
                event.setAmount(event.getAmount() * 0.6f); // 减少40%伤害
            }
        }
    }
}
