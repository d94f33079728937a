/*
 * Sets a hit target on fire for 3 seconds when a player holding the red blade in the main hand
 * lands a SlashBlade hit, provided isEffective accepts this effect at the player's level.
 */
package com.example.slashbladeyone.Specialeffects;

import com.example.slashbladeyone.Registry.SERegistry;
import com.example.slashbladeyone.event.YoneEventHandler;

import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "slashbladeyone")
public class FireBurn extends SpecialEffect {
    public FireBurn() {
        // Passes 25 as the level value; FirePurge and WindPurify pass 1, and WindPurify's comment
        // calls that unlocking at level 1.
        super(25, false, false);
    }

    @SubscribeEvent
    public static void onSlashHit(SlashBladeEvent.HitEvent event) {
        if (!(event.getUser() instanceof Player player)) return;
        //仅对玩家有效
        ItemStack mainHand = player.m_21205_();
        if (!YoneEventHandler.isYoneBlade(mainHand, "yone_blade_red")) return;//仅红刀触发

        LivingEntity target = event.getTarget();
        // isEffective is given the player's level field, not a value taken from the blade.
        int level = player.f_36078_; // 使用玩家等级
        if (SpecialEffect.isEffective(SERegistry.FIRE_BURN.get(), level)) {
            target.m_20254_(3); // 点燃3秒
        }
    }
}
