/*
 * Runs a two-stage dash skill for a player. execute dashes the caster forward, fires four slashes,
 * launches every living entity near the dash path upward, and queues a DelayedAction under the
 * caster's UUID. tick must be called for each server player every tick. It counts that action down
 * and then runs executeDelayedPhase, which resolves the stored UUIDs, gathers the surviving
 * targets at one point, moves the caster behind them and hands them to applyDamageAndEffects. The
 * static delayedActions map is the only state the two stages share, so each player has at most one
 * pending action, and a later put replaces it.
 */
package com.example.slashbladeyone.Slasharts;

import com.example.slashbladeyone.SACooldownManager;
import com.example.slashbladeyone.VoiceManager;
import com.example.slashbladeyone.YoneConfig;
import com.example.slashbladeyone.event.YoneEventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import mods.flammpfeil.slashblade.ability.StunManager;
import mods.flammpfeil.slashblade.util.AttackManager;
import mods.flammpfeil.slashblade.util.KnockBacks;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class YinYangJudgement {

    // 存储延迟动作的数据结构
    private static final Map<UUID, DelayedAction> delayedActions = new HashMap<>();

    // 延迟动作数据
    private static class DelayedAction {
        final UUID playerUUID;
        /**
         * Kept in the order the area query returned them; the last one still alive at resolution
         * decides where the caster lands.
         */
        final List<UUID> targetUUIDs;
        /**
         * Dash end point raised by 1; targets are placed a further 0.5 higher, 1.5 above the end
         * point in total.
         */
        final Vec3 pullCenter;
        /**
         * Normalized facing captured at cast time and never re-read, so the caster lands behind
         * the targets relative to the original cast direction.
         */
        final Vec3 look;
        /**
         * Counts down once per tick call for the caster; execute starts it at 5.
         */
        int ticksRemaining;

        DelayedAction(UUID playerUUID, List<UUID> targetUUIDs, Vec3 pullCenter, Vec3 look, int ticks) {
            this.playerUUID = playerUUID;
            this.targetUUIDs = targetUUIDs; // 存储UUID而不是实体对象
            this.pullCenter = pullCenter;
            this.look = look;
            this.ticksRemaining = ticks;
        }
    }

    // 在每个玩家的tick时调用，只处理该玩家自己的延迟动作
    public static void tick(ServerPlayer serverPlayer) {
        // Returns at once while nothing is pending.
        if (delayedActions.isEmpty()) return;

        // Removals are collected and applied after the loop because removing from a HashMap while
        // iterating its entrySet throws ConcurrentModificationException.
        List<UUID> toRemove = new ArrayList<>();
        for (Map.Entry<UUID, DelayedAction> entry : delayedActions.entrySet()) {
            // Each player's tick scans the whole map but acts only on its own entry, so an action
            // advances once per tick of its caster.
            if (!entry.getKey().equals(serverPlayer.m_20148_())) continue;
            DelayedAction action = entry.getValue();
            action.ticksRemaining--;

            // Starting from 5, the counter reads 4, 3, 2, 1 and then 0, so the phase fires on the
            // fifth call.
            if (action.ticksRemaining <= 0) {
                executeDelayedPhase(action, serverPlayer.m_20194_());
                // The entry is removed even when executeDelayedPhase returns early, so a
                // resolution that finds no caster or no targets is not retried.
                toRemove.add(entry.getKey());
            }
        }

        // 清理已完成的动作
        for (UUID uuid : toRemove) {
            delayedActions.remove(uuid);
        }
    }

    // 执行延迟阶段（使用UUID查询实体）
    private static void executeDelayedPhase(DelayedAction action, MinecraftServer server) {
        if (server == null) return;

        // 获取玩家实体
        ServerPlayer player = null;
        ServerLevel level = null;
        // 遍历在线玩家寻找施放者
        for (ServerPlayer sp : server.m_6846_().m_11314_()) {
            if (sp.m_20148_().equals(action.playerUUID)) {
                player = sp;
                level = sp.m_284548_();
                break;
            }
        }

        // level is set together with player, so it is non-null past this check.
        if (player == null || !player.m_6084_()) return;

        // 通过UUID收集活体目标（最终列表）
        List<LivingEntity> targets = new ArrayList<>();
        // Targets that died, are gone or sit in another level are dropped; the survivors keep
        // their original order.
        for (UUID targetUUID : action.targetUUIDs) {
            Entity entity = level.m_8791_(targetUUID);
            if (entity instanceof LivingEntity living && living.m_6084_()) {
                targets.add(living);
            }
        }

        // 如果没有有效目标，直接返回
        if (targets.isEmpty()) return;

        // 1. 统一传送到补偿后的中心点并瞬间定身
        for (LivingEntity target : targets) {
            // 传送到补偿后的中心点
            target.m_6021_(
                    action.pullCenter.f_82479_,
                    action.pullCenter.f_82480_ + 0.5,
                    action.pullCenter.f_82481_
            );
            // 停止移动
            target.m_20256_(Vec3.f_82478_);
            // All targets end at the same point with zero velocity; this flag is set after every
            // velocity write in this class.
            target.f_19864_ = true;
        }

        // 2. 使用列表中的最后一个敌人进行闪现
        LivingEntity lastTarget = targets.get(targets.size() - 1);
        // The position is read after the teleport loop above.
        Vec3 targetPos = lastTarget.m_20182_();
        // Example: look (1,0,0) and a target at (10,65,0) give (8.5,65,0), and the caster is then
        // placed 0.5 higher.
        Vec3 behindTarget = targetPos.m_82546_(action.look.m_82490_(1.5));

        player.m_6021_(behindTarget.f_82479_, behindTarget.f_82480_ + 0.5, behindTarget.f_82481_);
        // Clears the fall distance gathered during the dash and the teleport.
        player.f_19789_ = 0;

        // 3. 对所有目标造成伤害并施加效果
        applyDamageAndEffects(player, targets);
    }

    /**
     * Executes targets below a tenth of their health; every other target takes two hits of 5% of
     * max health, then fire, four timed effects and a stun.
     */
    private static void applyDamageAndEffects(Player player, List<LivingEntity> targets) {
        Level world = player.m_9236_();
        // 播放音效
        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11705_, SoundSource.PLAYERS, 0.8F, 1.0F);

        // 处理所有目标的伤害和效果
        for (LivingEntity target : targets) {
            // 如果目标剩余气血低于1/10，直接处决
            if (target.m_21223_() / target.m_21233_() < 0.1) {
                target.m_6074_();
            } else {
                // 扣除目标1/20的气血（魔法伤害）
                float magicDamage = target.m_21233_() * 0.05f;
                // Skips the hit when max health is not positive. Example: max health 20 gives two
                // hits of 1.0 each, 2.0 in total.
                if (magicDamage > 0) {
                    target.m_6469_(
                            target.m_269291_().m_269425_(),
                            magicDamage
                    );
                }

                // 扣除目标1/20的气血（玩家攻击伤害）
                float physicalDamage = target.m_21233_() * 0.05f;
                // Unlike the magic hit, this hit is attributed to the player.
                if (physicalDamage > 0) {
                    target.f_19802_ = 0; // 清除法术伤害的受击无敌时间，物理伤害才能生效
                    target.m_6469_(
                            target.m_269291_().m_269333_(player), // 物理伤害
                            physicalDamage
                    );
                }
                // Fire for 6 seconds, then effects of 120, 120 and 100 ticks, a 30-tick stun and a
                // 20-tick effect at amplifier 199; executed targets get none of these.
                target.m_20254_(6);
                target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 120, 0, false, false));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 120, 1, false, false));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 0, false, false));
                StunManager.setStun(target, 30);
                target.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 20, 199, false, false));
            }
        }

        // 粒子效果
        if (world instanceof ServerLevel serverLevel) {
            // 在玩家周围生成粒子效果
            for (int i = 0; i < 40; i++) {
                // 随机生成粒子位置
                double angle = Math.random() * Math.PI * 2;
                // Offsets are random within 3 blocks of the caster horizontally, with every
                // particle 0.5 above the caster's feet.
                double radius = Math.random() * 3;
                double x = player.m_20185_() + Math.cos(angle) * radius;
                double z = player.m_20189_() + Math.sin(angle) * radius;

                // 交替显示两种粒子
                if (i % 2 == 0) {
                    // Even indexes use the first particle type and odd indexes the second, 20 of
                    // each.
                    serverLevel.m_8767_(ParticleTypes.f_123744_, x, player.m_20186_() + 0.5, z, 2, 0.2, 0.2, 0.2, 0.05);
                } else {
                    serverLevel.m_8767_(ParticleTypes.f_123745_, x, player.m_20186_() + 0.5, z, 2, 0.2, 0.2, 0.2, 0.05);
                }
            }
        }
    }

    // 技能执行方法（服务端逻辑）
    public static void execute(LivingEntity entity) {
        // Only players proceed, and only on the server side, as the following check returns on the
        // client.
        if (!(entity instanceof Player player)) return;
        if (entity.m_9236_().m_5776_()) return;
        Level world = player.m_9236_();

        // 检查是否为双持状态
        if (!YoneEventHandler.isDualWielding(player)) return;

        // 检查冷却
        if (SACooldownManager.isOnCooldown(player, "yin_yang")) {
            // While on cooldown, a server player is sent the remaining time as a translated
            // message, and nothing else happens.
            if (player instanceof ServerPlayer sp) {
                sp.m_213846_(
                        Component.m_237110_("slashbladeyone.cooldown.yin_yang", SACooldownManager.getRemainingCooldown(player, "yin_yang"))
                );
            }
            return;
        }

        // 获取玩家朝向
        Vec3 look = player.m_20154_().m_82541_();

        // 播放效果
        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11893_, SoundSource.PLAYERS, 0.8F, 0.5F);

        // 添加瞬间前移效果
        Vec3 start = player.m_20182_();
        // end lies 3 blocks ahead along the normalized look; it bounds the search box and sets the
        // gather point.
        double dashDistance = 3.0;
        Vec3 end = start.m_82549_(look.m_82490_(dashDistance));

        // 设置初始速度（向前冲刺）
        Vec3 dashVelocity = look.m_82490_(dashDistance * 0.5);
        // The dash comes from a velocity of look times 1.5; the position itself is not moved here.
        player.m_20256_(dashVelocity);
        player.f_19864_ = true;
        player.f_19812_ = true;

        // 播放冲刺音效
        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12317_, SoundSource.PLAYERS, 0.8F, 0.6F);

        // 阶段1: 四个方向的剑气斩击
        AttackManager.doSlash(player, 45.0F, 0x3333FF, Vec3.f_82478_, false, false, 15.0, KnockBacks.cancel);
        AttackManager.doSlash(player, 135.0F, 0xFF3333, Vec3.f_82478_, false, false, 15.0, KnockBacks.cancel);
        AttackManager.doSlash(player, 225.0F, 0x3333FF, Vec3.f_82478_, false, false, 15.0, KnockBacks.cancel);
        AttackManager.doSlash(player, 315.0F, 0xFF3333, Vec3.f_82478_, false, false, 15.0, KnockBacks.cancel);

        // 获取检测区域内的所有生物
        AABB dashArea = new AABB(
                Math.min(start.f_82479_, end.f_82479_) - 3.0,
                Math.min(start.f_82480_, end.f_82480_) - 3.0,
                Math.min(start.f_82481_, end.f_82481_) - 3.0,
                Math.max(start.f_82479_, end.f_82479_) + 3.0,
                Math.max(start.f_82480_, end.f_82480_) + 3.0,
                Math.max(start.f_82481_, end.f_82481_) + 3.0
        );

        // The box spans start to end, padded by 3 on every axis; e.g. start (0,64,0) facing +x
        // gives x -3 to 6, y 61 to 67 and z -3 to 3. Only the caster and dead entities are
        // excluded.
        List<LivingEntity> nearby = world.m_6443_(
                LivingEntity.class,
                dashArea,
                e -> e != player && e.m_6084_()
        );

        // 获取目标的UUID而不是实体对象
        List<UUID> targetUUIDs = new ArrayList<>();
        for (LivingEntity target : nearby) {
            targetUUIDs.add(target.m_20148_());

            // 将目标向上抛起（黏住状态）
            target.m_20256_(new Vec3(0, 1.5, 0));
            target.f_19864_ = true;
            target.f_19812_ = true;
        }

        // 存储延迟动作
        if (!targetUUIDs.isEmpty()) {
            // Reached only when targets were found, so an empty sweep queues nothing and causes no
            // later teleport.
            Vec3 pullCenter = end.m_82520_(0, 1.0, 0);
            delayedActions.put(player.m_20148_(), new DelayedAction(
                    player.m_20148_(),
                    targetUUIDs, // 存储UUID而不是实体
                    pullCenter,
                    look,
                    5
            ));
        }

        // The cooldown starts whether or not any target was found.
        SACooldownManager.setCooldown(player, "yin_yang", YoneConfig.YIN_YANG_COOLDOWN.get());

        // 技能语音
        if (player instanceof ServerPlayer sp) {
            VoiceManager.playSAVoice(sp, "yin_yang");
        }
    }
}
