/*
 * Runs a six-step combo on the server, firing a pair of coloured slashes each time a player
 * holding an ItemSlashBlade in both hands attacks. onAttack filters each call three ways: a
 * per-player tick debounce, a YoneEventHandler.isDualWielding check unless DUAL_WIELD_ALL_BLADES
 * is set, and a check that both hands hold an ItemSlashBlade. It then restarts the sequence if
 * more than three seconds have passed since the last counted attack, runs the stored step through
 * executeComboStep and stores the step after it from getNextStep. Three static maps keyed by
 * player UUID keep this state between calls, and resetCombo clears all three for one player.
 */
package com.example.slashbladeyone.Slasharts;

import com.example.slashbladeyone.YoneConfig;
import com.example.slashbladeyone.event.YoneEventHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.util.AttackManager;
import mods.flammpfeil.slashblade.util.KnockBacks;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * 双刀连击系统：每次攻击触发不同的方向组合
 */
public class DualWieldCombo {

    /**
     * Steps run in declaration order and wrap from YoneForce6 back to YoneForce1. A new constant
     * needs a case in both switches, because the switch expression in getNextStep must cover every
     * constant to compile.
     */
    public enum ComboStep {
        YoneForce1,
        YoneForce2,
        YoneForce3,
        YoneForce4,
        YoneForce5,
        YoneForce6
    }

    /**
     * Holds the next step to run for each player; a missing entry means YoneForce1. lastComboTime
     * holds the wall-clock millis of the last attack that passed the blade checks.
     */
    private static final Map<UUID, ComboStep> currentCombo = new HashMap<>();
    private static final Map<UUID, Long> lastComboTime = new HashMap<>();

    // 防双击：记录每个玩家的上次攻击游戏刻
    private static final Map<UUID, Integer> lastAttackTick = new HashMap<>();
    private static final int ATTACK_COOLDOWN_TICKS = 8; // 至少间隔8 tick（0.4秒）

    // 连击重置时间（毫秒）
    private static final int COMBO_RESET_MS = 3000;

    public static void onAttack(Player player) {
        if (player.m_9236_().m_5776_()) return;

        UUID playerId = player.m_20148_();
        int currentTick = (int) player.m_9236_().m_46467_();

        // === 防双击检查 ===
        if (lastAttackTick.containsKey(playerId)) {
            // A delta below 8 drops the call: if the last recorded tick is 100, a call at 105
            // (delta 5) is ignored and one at 108 (delta 8) goes through.
            int delta = currentTick - lastAttackTick.get(playerId);
            if (delta < ATTACK_COOLDOWN_TICKS) {
                // 攻击间隔过短，忽略本次攻击（防止双击）
                return;
            }
        }
        // The tick is recorded before the wield and blade checks, so an attack rejected by those
        // checks still restarts the 8-tick window.
        lastAttackTick.put(playerId, currentTick);

        // 检查是否双持，或者配置了对所有拔刀剑生效
        boolean allBlades = YoneConfig.DUAL_WIELD_ALL_BLADES.get();
        // When DUAL_WIELD_ALL_BLADES is true this check is skipped, but both hands must still hold
        // an ItemSlashBlade below.
        if (!allBlades && !YoneEventHandler.isDualWielding(player)) {
            return;
        }

        ItemStack mainStack = player.m_21205_();
        ItemStack offStack = player.m_21206_();

        if (!(mainStack.m_41720_() instanceof ItemSlashBlade) ||
                !(offStack.m_41720_() instanceof ItemSlashBlade)) {
            return;
        }

        // 检查连击超时
        long now = System.currentTimeMillis();
        if (lastComboTime.containsKey(playerId)) {
            // A gap of more than 3000 ms drops the stored step, so getOrDefault falls back to
            // YoneForce1. Attacks at 0 ms and 2500 ms continue the chain, but one at 3500 ms
            // restarts it.
            if (now - lastComboTime.get(playerId) > COMBO_RESET_MS) {
                currentCombo.remove(playerId);
            }
        }
        // This is stamped on every counted attack, so the 3-second window runs from the latest
        // hit, not from the start of the chain.
        lastComboTime.put(playerId, now);

        // 获取当前连击步骤
        ComboStep step = currentCombo.getOrDefault(playerId, ComboStep.YoneForce1);

        // 执行当前步骤
        executeComboStep(player, step);

        // 进入下一步
        currentCombo.put(playerId, getNextStep(step));
    }

    /**
     * Maps each step to its successor; after YoneForce6 the cycle wraps, so the seventh counted
     * attack runs YoneForce1 again.
     */
    private static ComboStep getNextStep(ComboStep current) {
        return switch (current) {
            case YoneForce1 -> ComboStep.YoneForce2;
            case YoneForce2 -> ComboStep.YoneForce3;
            case YoneForce3 -> ComboStep.YoneForce4;
            case YoneForce4 -> ComboStep.YoneForce5;
            case YoneForce5 -> ComboStep.YoneForce6;
            case YoneForce6 -> ComboStep.YoneForce1;
        };
    }

    /**
     * Each case fires two AttackManager.doSlash calls with opposed angles, or twelve for
     * YoneForce6. The main-hand slash is at Vec3.f_82478_ and the off-hand one at a small Vec3
     * offset, and the numeric argument changes per step (12.0, 10.0, 14.0 or 8.0).
     */
    private static void executeComboStep(Player player, ComboStep step) {
        ItemStack mainStack = player.m_21205_();
        boolean mainIsBlue = YoneEventHandler.isYoneBlade(mainStack, "yone_blade_blue");
        // The colours swap with the main blade: a main hand that is yone_blade_blue gives main
        // 0x33FF33 and off 0xFF3333, and any other main hand gives the reverse.
        int mainColor  = mainIsBlue ? 0x33FF33 : 0xFF3333;
        int offColor   = mainIsBlue ? 0xFF3333 : 0x33FF33;

        switch (step) {
            case YoneForce1 -> {
                AttackManager.doSlash(player, 130f, mainColor, Vec3.f_82478_, false, false, 12.0, KnockBacks.cancel);
                AttackManager.doSlash(player, -50f, offColor,  new Vec3(0.3, 0.1, 0), false, false, 12.0, KnockBacks.cancel);
            }
            case YoneForce2 -> {
                AttackManager.doSlash(player, -130f, mainColor, Vec3.f_82478_, false, false, 12.0, KnockBacks.cancel);
                AttackManager.doSlash(player,  50f,  offColor,  new Vec3(-0.3, 0.1, 0), false, false, 12.0, KnockBacks.cancel);
            }
            case YoneForce3 -> {
                AttackManager.doSlash(player, -80f, mainColor, Vec3.f_82478_, false, false, 10.0, KnockBacks.cancel);
                AttackManager.doSlash(player,  80f, offColor,  new Vec3(0, 0.2, 0), false, false, 10.0, KnockBacks.cancel);
            }
            case YoneForce4 -> {
                AttackManager.doSlash(player, 80f,  mainColor, Vec3.f_82478_, false, false, 10.0, KnockBacks.cancel);
                AttackManager.doSlash(player, -80f, offColor,  new Vec3(0, -0.2, 0), false, false, 10.0, KnockBacks.cancel);
            }
            case YoneForce5 -> {
                AttackManager.doSlash(player, 0f,   mainColor, Vec3.f_82478_, false, false, 14.0, KnockBacks.cancel);
                AttackManager.doSlash(player, 180f, offColor,  new Vec3(0.2, 0, 0.2), false, false, 14.0, KnockBacks.cancel);
            }
            case YoneForce6 -> {
                // Six iterations give twelve slashes: the main hand at angles 0, 60 … 300 and the
                // off hand between them at 30, 90 … 330.
                for (int i = 0; i < 6; i++) {
                    float angle = i * 60f;
                    AttackManager.doSlash(player, angle,       mainColor, Vec3.f_82478_,   false, false, 8.0, KnockBacks.cancel);
                    AttackManager.doSlash(player, angle + 30f, offColor,  new Vec3(0.2, 0.1, 0), false, false, 8.0, KnockBacks.cancel);
                }
            }
        }
    }

    // 重置连击
    public static void resetCombo(Player player) {
        // Clearing all three maps means the next onAttack starts at YoneForce1 with no debounce or
        // timeout history.
        currentCombo.remove(player.m_20148_());
        lastComboTime.remove(player.m_20148_());
        lastAttackTick.remove(player.m_20148_());
    }
}
