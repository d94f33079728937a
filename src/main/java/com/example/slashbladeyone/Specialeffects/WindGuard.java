/*
 * While the blue blade is selected and held in the main hand, clears the player's fall distance on
 * every SlashBlade update and applies a 40-tick effect at amplifier 1, once isEffective accepts
 * the player's level at value 20.
 */
package com.example.slashbladeyone.Specialeffects;

import com.example.slashbladeyone.Registry.SERegistry;
import com.example.slashbladeyone.event.YoneEventHandler;

import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "slashbladeyone")
public class WindGuard extends SpecialEffect {
    public WindGuard() {
        super(20, false, false);
    }

    @SubscribeEvent
    public static void onPlayerTick(SlashBladeEvent.UpdateEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // Runs only while the blade is the selected item.
        if (!event.isSelected()) return;
        if (!YoneEventHandler.isYoneBlade(player.m_21205_(), "yone_blade_blue")) return; //仅蓝刀触发

        int level = player.f_36078_;
        if (SpecialEffect.isEffective(SERegistry.WIND_GUARD.get(), level)) {
            // 清除摔落距离，免除摔落伤害
            player.f_19789_ = 0;
            // The effect is reapplied on each update, so it lasts only as long as the blade stays
            // selected, plus up to 40 ticks after.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 40, 1, false, false));
        }
    }
}
