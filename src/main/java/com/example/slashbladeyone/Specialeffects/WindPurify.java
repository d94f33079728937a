/*
 * Multiplies damage that a player holding the blue blade takes from living attackers of five
 * listed types by 1.15, once isEffective accepts the player's level.
 */
package com.example.slashbladeyone.Specialeffects;

import com.example.slashbladeyone.Registry.SERegistry;
import com.example.slashbladeyone.event.YoneEventHandler;

import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "slashbladeyone")
public class WindPurify extends SpecialEffect {
    public WindPurify() {
        super(1, false, false); // 1级解锁
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        // Here the player is the one hurt, unlike FirePurge and WindSlash, where the player is the
        // damage source.
        if (!(event.getEntity() instanceof Player player)) return;
        if (!YoneEventHandler.isYoneBlade(player.m_21205_(), "yone_blade_blue")) return; //仅蓝刀触发

        int level = player.f_36078_;
        if (SpecialEffect.isEffective(SERegistry.WIND_PURIFY.get(), level)) {
            DamageSource source = event.getSource();
            Entity attacker = source.m_7640_();
            // A source entity that is not a LivingEntity, including null, fails the instanceof
            // test. Example: 10 damage becomes 11.5.
            if (attacker instanceof LivingEntity living && isDemon(living)) {
                event.setAmount(event.getAmount() * 1.15f);
            }
        }
    }

    /**
     * All five types also appear in FireSlashSE's list.
     */
    private static boolean isDemon(LivingEntity entity) {
        return entity.m_6095_() == EntityType.f_20551_
                || entity.m_6095_() == EntityType.f_20453_
                || entity.m_6095_() == EntityType.f_20468_
                || entity.m_6095_() == EntityType.f_20521_
                || entity.m_6095_() == EntityType.f_20565_;
    }
}
