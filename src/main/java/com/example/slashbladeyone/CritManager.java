/*
 * Rolls extra damage for hits made with either named blade. isYoneWeapon checks the stack returned
 * by m_21205_. tryCrit returns only the bonus amount, which the caller adds to the hit.
 */
package com.example.slashbladeyone;

import com.example.slashbladeyone.event.YoneEventHandler;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * 暴击：主手持Yone刀时有几率追加伤害
 */
public class CritManager {

    private static final float CRIT_CHANCE = 0.25F;
    private static final float CRIT_BONUS = 0.5F; // 追加一半伤害

    public static boolean isYoneWeapon(Player player) {
        ItemStack mainHand = player.m_21205_();
        return YoneEventHandler.isYoneBlade(mainHand, "yone_blade_blue") || YoneEventHandler.isYoneBlade(mainHand, "yone_blade_red");
    }

    /**
     * A roll below 0.25 returns half the damage, so a 10-point hit gets 5 more. Any other roll
     * returns 0.
     */
    public static float tryCrit(Player player, float damage) {
        return player.m_217043_().m_188501_() < CRIT_CHANCE ? damage * CRIT_BONUS : 0.0F;
    }
}
