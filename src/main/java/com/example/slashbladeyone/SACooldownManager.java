/*
 * Keeps cooldowns as absolute end ticks in a static map, keyed first by player UUID and then by
 * skill key. setCooldown stores the game time plus seconds times 20, and the queries subtract the
 * current game time from that end tick.
 */
package com.example.slashbladeyone;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

/**
 * SA冷却管理：按玩家UUID和技能键记录冷却结束的游戏刻
 */
public class SACooldownManager {

    private static final Map<UUID, Map<String, Integer>> cooldownEnds = new HashMap<>();

    public static void setCooldown(Player player, String key, int seconds) {
        cooldownEnds.computeIfAbsent(player.m_20148_(), id -> new HashMap<>()).put(key, (int) player.m_9236_().m_46467_() + seconds * 20);
    }

    public static boolean isOnCooldown(Player player, String key) {
        return getRemainingTicks(player, key) > 0;
    }

    // 剩余秒数（向上取整）
    public static int getRemainingCooldown(Player player, String key) {
        // This is ceiling division: 1 tick left reads as 1 second, 20 ticks as 1, 21 ticks as 2,
        // and 0 as 0.
        return (getRemainingTicks(player, key) + 19) / 20;
    }

    // 攻速每高10%减1秒
    public static int calculateCooldown(Player player, int baseSeconds) {
        double base = player.m_21172_(Attributes.f_22283_);
        double bonus = (player.m_21133_(Attributes.f_22283_) - base) / base;
        // With base 4.0 and a value of 4.8, (4.8 - 4.0) / 4.0 comes out just under 0.2 in doubles.
        // The epsilon lifts 1.999... back to 2, so 5 seconds become 3. A bonus below zero reduces
        // nothing.
        int reduction = Math.max(0, (int) Math.floor(bonus * 10 + 1.0E-6));
        return Math.max(0, baseSeconds - reduction);
    }

    private static int getRemainingTicks(Player player, String key) {
        Integer end = cooldownEnds.getOrDefault(player.m_20148_(), Map.of()).get(key);
        // A player or key that was never set reads as 0, and the clamp keeps expired entries at 0.
        return end == null ? 0 : Math.max(0, end - (int) player.m_9236_().m_46467_());
    }
}
