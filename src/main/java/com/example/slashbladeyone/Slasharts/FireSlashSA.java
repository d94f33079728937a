/*
 * Runs the fire_slash art on the server for a player holding an ItemSlashBlade in the main hand.
 * After the cooldown check it plays a sound and fires one frontal slash, then checks each living
 * entity in a box around the player against the facing direction. Each entity that passes takes
 * two hits, gets m_20254_ and an effect, and causes an effect to be reapplied to the player.
 * Finally the cooldown from SACooldownManager.calculateCooldown is stored under the same key the
 * check reads, and a voice line plays.
 */
package com.example.slashbladeyone.Slasharts;

import com.example.slashbladeyone.SACooldownManager;
import com.example.slashbladeyone.VoiceManager;
import com.example.slashbladeyone.YoneConfig;

import java.util.List;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.util.AttackManager;
import mods.flammpfeil.slashblade.util.KnockBacks;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 飞影斩SA：鸣动 - 炎枫斩
 */
public class FireSlashSA {

    public static void execute(LivingEntity entity) {
        if (!(entity instanceof Player player)) return;
        if (entity.m_9236_().m_5776_()) return;

        // 检查冷却
        if (SACooldownManager.isOnCooldown(player, "fire_slash")) {
            // While the art is cooling down, only a ServerPlayer gets the remaining-time message;
            // nothing else runs and the cooldown is not refreshed.
            if (player instanceof ServerPlayer sp) {
                sp.m_213846_(Component.m_237110_("slashbladeyone.cooldown.fire_slash",
                        SACooldownManager.getRemainingCooldown(player, "fire_slash")));
            }
            return;
        }

        Level world = player.m_9236_();
        ItemStack stack = player.m_21205_();

        // Returning here leaves the cooldown unset, so the art can be retried at once.
        if (!(stack.m_41720_() instanceof ItemSlashBlade)) {
            return;
        }

        // 前方锥形范围伤害
        final int YONE_RED = 0xFF3333;

        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11705_, SoundSource.PLAYERS, 0.3f, 1.2f);

        // 基础挥砍（正面一刀）
        AttackManager.doSlash(player, 0.0f, YONE_RED, Vec3.f_82478_, false, false, 15.0, KnockBacks.cancel);

        Vec3 direction = player.m_20154_().m_82541_();

        // 查找范围内的实体
        AABB aabb = new AABB(
                player.m_20185_() - 5, player.m_20186_() - 1, player.m_20189_() - 5,
                player.m_20185_() + 5, player.m_20186_() + 4, player.m_20189_() + 5
        );

        List<LivingEntity> targets = world.m_6443_(LivingEntity.class, aabb,
                e -> e != player && e.m_6084_());

        // 检查是否在前方范围内
        Vec3 playerPos = player.m_20182_();
        for (LivingEntity target : targets) {
            Vec3 targetPos = target.m_20182_();
            Vec3 toTarget = targetPos.m_82546_(playerPos).m_82541_();

            // 角度检查（与视线夹角不超过60度）
            if (toTarget.m_82526_(direction) < 0.5) continue;

            // 7.5%最大生命值物理伤害
            float damagePerHit = target.m_21233_() * 0.075f;

            // 对实体伤害（物理+法术）
            if (damagePerHit > 0) {
                // Deals two separate hits, each 7.5% of the target's m_21233_: a value of 20 gives
                // 1.5 and then another 1.5.
                target.m_6469_(target.m_269291_().m_269333_(player), damagePerHit);
            }
            float magicDamage = target.m_21233_() * 0.075f;
            if (magicDamage > 0) {
                target.f_19802_ = 0; // 清除物理伤害的受击无敌时间，法术伤害才能生效
                target.m_6469_(target.m_269291_().m_269425_(), magicDamage);
            }

            // 点燃
            target.m_20254_(5);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0, false, false));

            // 给玩家护盾
            float shieldAmount = 5.0f + player.m_21233_() * 0.2f;
            // With a player m_21233_ of 20, the amount is 5 + 4 = 9 and the amplifier is (int)(9 /
            // 4) = 2. It is reapplied once per hit target, and not at all when no target passes.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 60, (int)(shieldAmount / 4), false, false));
        }

        // 设置冷却时间
        int baseCooldown = YoneConfig.FIRE_SLASH_COOLDOWN.get();
        // The cooldown is set whenever the blade check passed, even if no target was hit.
        int actualCooldown = SACooldownManager.calculateCooldown(player, baseCooldown);
        SACooldownManager.setCooldown(player, "fire_slash", actualCooldown);

        if (player instanceof ServerPlayer sp) {
            VoiceManager.playSAVoice(sp, "fire_slash");
        }
    }
}
