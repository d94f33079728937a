/*
 * Adds the combat, effect and voice behaviour of the blue and red blades through Forge event
 * subscribers. Attack, hurt and damage listeners buff the player, reset two target fields, roll
 * crits and reshape damage. The tick listener grants timed effects, tracks walked distance for
 * voice lines and carries out deferred lock-target changes. The input listener only records intent
 * in the player's persistent data (saved target ids and pending flags), which the player's next
 * END-phase tick consumes and removes. The static maps are keyed by player UUID and shared by
 * every instance of this class.
 */
package com.example.slashbladeyone.event;

import com.example.slashbladeyone.CritManager;
import com.example.slashbladeyone.Slasharts.DualWieldCombo;
import com.example.slashbladeyone.Slasharts.WindShadow;
import com.example.slashbladeyone.Slasharts.YinYangJudgement;
import com.example.slashbladeyone.VoiceManager;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import mods.flammpfeil.slashblade.event.handler.InputCommandEvent;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.util.InputCommand;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class YoneEventHandler {
    
    /**
     * Position from the player's previous dual-wield tick, used to measure how far they moved in
     * one tick.
     */
    private static final Map<UUID, Vec3> lastPositions = new HashMap<>();
    /**
     * Distance walked since the last move voice attempt; reset to zero once it reaches 10.
     */
    private static final Map<UUID, Double> moveDistances = new HashMap<>();
    /**
     * Game time, cast to int, of the last attack or move voice; both kinds share this one cooldown
     * per player.
     */
    private static final Map<UUID, Integer> voiceCooldown = new HashMap<>();
    /**
     * Minimum gap between voice lines, two seconds at 20 ticks per second.
     */
    private static final int VOICE_COOLDOWN_TICKS = 40;
    
    /**
     * Persistent-data keys: the input listener writes the lock and air-trick keys, and the tick
     * processors read and remove them.
     */
    private static final String KEY_SAVED_LOCK_TARGET = "yone.saved_lock_target";
    private static final String KEY_HAD_LOCK_TARGET = "yone.had_lock_target";
    private static final String KEY_LOCK_PENDING = "yone.lock_pending";
    private static final String KEY_SAVED_AIRTRICK_TARGET = "yone.saved_airtrick_target";
    private static final String KEY_AIRTRICK_RESTORE = "yone.airtrick_restore";
    /**
     * Stored every tick so that only the change into dual wielding plays the voice.
     */
    private static final String KEY_WAS_DUAL_WIELDING = "yone.was_dual";

    /**
     * True only for one blue and one red blade across the two hands, in either order; two blues or
     * two reds give false.
     */
    public static boolean isDualWielding(Player player) {
        ItemStack main = player.m_21205_();
        ItemStack off = player.m_21206_();
        if (!(main.m_41720_() instanceof ItemSlashBlade) || !(off.m_41720_() instanceof ItemSlashBlade)) return false;
        boolean mainBlue = isYoneBlade(main, "yone_blade_blue");
        boolean mainRed = isYoneBlade(main, "yone_blade_red");
        boolean offBlue = isYoneBlade(off, "yone_blade_blue");
        boolean offRed = isYoneBlade(off, "yone_blade_red");
        return (mainBlue && offRed) || (mainRed && offBlue);
    }
    
    public static boolean isHoldingBlue(Player player) {
        return isYoneBlade(player.m_21205_(), "yone_blade_blue") || isYoneBlade(player.m_21206_(), "yone_blade_blue");
    }
    
    public static boolean isHoldingRed(Player player) {
        return isYoneBlade(player.m_21205_(), "yone_blade_red") || isYoneBlade(player.m_21206_(), "yone_blade_red");
    }
    
    /**
     * Requires blue in the main hand and no slash blade of any kind in the other hand, so a red
     * off-hand blade also disqualifies.
     */
    public static boolean isOnlyHoldingBlue(Player player) {
        return isYoneBlade(player.m_21205_(), "yone_blade_blue") && !(player.m_21206_().m_41720_() instanceof ItemSlashBlade);
    }
    
    // A blade matches if its model path or translation key contains the given name
    public static boolean isYoneBlade(ItemStack stack, String bladeName) {
        if (!(stack.m_41720_() instanceof ItemSlashBlade)) return false;
        // The model path is checked first and the translation key second; a stack without the
        // blade-state capability yields false.
        return stack.getCapability(ItemSlashBlade.BLADESTATE)
            .map(state -> {
                if (state.getModel().isPresent()) {
                    String modelPath = state.getModel().get().toString();
                    if (modelPath.contains(bladeName)) return true;
                }
                String key = state.getTranslationKey();
                if (key != null && key.contains(bladeName)) return true;
                return false;
            }).orElse(false);
    }
    
    @SubscribeEvent
    public void onAttack(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().m_5776_()) return;
        
        // Combo tracking runs on every server-side attack, before the check that the target is
        // living.
        DualWieldCombo.onAttack(player);
        
        if (event.getTarget() instanceof LivingEntity target) {
            if (isHoldingBlue(player) || isHoldingRed(player)) {
                // Either blade in either hand clears these two target fields before the hit; the
                // dual branch below does the same again.
                target.f_20916_ = 0;
                target.f_19864_ = false;
            }
            if (isDualWielding(player)) {
                // Each effect lasts 60 ticks at amplifier 1, with ambient and visibility flags
                // both false.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 60, 1, false, false));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 60, 1, false, false));
                target.f_20916_ = 0;
                target.f_19864_ = false;
                if (player.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123766_, target.m_20185_(), target.m_20186_() + target.m_20206_() / 2.0F, target.m_20189_(), 2, 0.5, 0.5, 0.5, 0.0);
                }
            }
            if (player instanceof ServerPlayer sp) {
                // Gated by the shared cooldown, so rapid attacks give at most one voice per 40
                // ticks.
                tryPlayAttackVoice(sp);
            }
        }
    }

    @SubscribeEvent
    public void onHurt(LivingHurtEvent event) {
        // Only dual wielders lose these two effects when hurt; the tick listener also removes them
        // every tick.
        if (!(event.getEntity() instanceof Player player)) return;
        if (!isDualWielding(player)) return;
        player.m_21195_(MobEffects.f_19615_);
        player.m_21195_(MobEffects.f_216964_);
    }
    
    @SubscribeEvent
    public void onDamage(LivingDamageEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        if (player.m_9236_().m_5776_()) return;
        
        boolean isDual = isDualWielding(player);
        LivingEntity target = event.getEntity();
        float originalDamage = event.getAmount();
        
        if (CritManager.isYoneWeapon(player)) {
            // A bonus above zero counts as a crit and is added to the amount this event currently
            // holds.
            float critBonus = CritManager.tryCrit(player, originalDamage);
            if (critBonus > 0) {
                event.setAmount(originalDamage + critBonus);
                if (player.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20186_() + target.m_20206_(), target.m_20189_(), 8, 0.5, 0.3, 0.5, 0.2);
                }
            }
        }
        
        // Dual wielding halves the amount after any crit bonus, and 10% of the result heals the
        // player: 20 base plus a 10 crit gives 30, so 15 is dealt and 1.5 healed.
        if (isDual) {
            float modifiedDamage = event.getAmount() * 0.5F;
            event.setAmount(modifiedDamage);
            float healAmount = modifiedDamage * 0.1F;
            if (healAmount > 0) player.m_5634_(healAmount);
        } else if (isOnlyHoldingBlue(player)) {
            // Physical hit is capped; the full amount, crit included, is dealt again as magic damage
            float magicDamage = event.getAmount();
            // Example: 12 damage gives a physical hit of 5, then a second hit of 12; at 5 or less,
            // both hits deal the full amount.
            event.setAmount(Math.min(magicDamage, 5.0F));
            target.f_19802_ = 0; // out of this hit's hurt frames, or the magic hit is ignored
            target.m_6469_(target.m_269291_().m_269425_(), magicDamage);
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase passes, so the body runs once per player per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player.m_9236_().m_5776_()) return;
        
        // Called once per player tick, so with several players it runs several times in each game
        // tick.
        VoiceManager.tick();
        YinYangJudgement.tick((ServerPlayer) player);
        
        // Input recorded by the input listener takes effect here, on the tick after the input
        // arrived.
        processLockToggle(player);
        processAirTrickRestore(player);
        
        boolean isDual = isDualWielding(player);
        boolean wasDual = player.getPersistentData().m_128471_(KEY_WAS_DUAL_WIELDING);
        // The voice plays only on the change from not dual to dual, not while dual wielding
        // continues.
        if (isDual && !wasDual && player instanceof ServerPlayer sp) {
            VoiceManager.playDualWieldVoice(sp);
        }
        player.getPersistentData().m_128379_(KEY_WAS_DUAL_WIELDING, isDual);
        
        if (isDual) {
            // Every 20 ticks the three effects are renewed for 40 ticks, so they overlap and don't
            // lapse while dual wielding continues.
            if (player.f_19797_ % 20 == 0) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 40, 1, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 0, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 40, 0, false, false, true));
            }
            player.m_21195_(MobEffects.f_19615_);
            player.m_21195_(MobEffects.f_216964_);
            player.f_19789_ = 0.0F;
            
            if (player instanceof ServerPlayer serverPlayer) {
                Vec3 currentPos = player.m_20182_();
                Vec3 lastPos = lastPositions.get(player.m_20148_());
                // With no stored position, the distance is zero, so the first dual tick adds
                // nothing.
                if (lastPos == null) lastPos = currentPos;
                double dist = currentPos.m_82554_(lastPos);
                // Moves of 0.1 or less in a tick are not counted; the position is still updated
                // below, so small jitter never adds up.
                if (dist > 0.1) {
                    double accumulated = moveDistances.getOrDefault(player.m_20148_(), 0.0) + dist;
                    // At 0.3 per tick it takes 34 ticks to pass 10; the total resets even if the
                    // cooldown stops the voice.
                    if (accumulated >= 10.0) {
                        moveDistances.put(player.m_20148_(), 0.0);
                        tryPlayMoveVoice(serverPlayer);
                    } else {
                        moveDistances.put(player.m_20148_(), accumulated);
                    }
                }
                // Updated only while dual wielding, so after a break the first tick measures the
                // whole gap since the last dual tick.
                lastPositions.put(player.m_20148_(), currentPos);
            }
        }
        
        if (isOnlyHoldingBlue(player)) {
            // Recolouring runs every 10 ticks rather than every tick.
            if (player.f_19797_ % 10 == 0) {
                WindShadow.applyGreenSlashColor(player);
            }
        }
    }
    
    // Pending 1: sneak pressed, clear the lock; pending 2: sneak released, restore the saved lock
    private void processLockToggle(Player player) {
        int pending = player.getPersistentData().m_128451_(KEY_LOCK_PENDING);
        // Zero means no pending action, as an absent key reads back as zero here.
        if (pending == 0) return;
        
        ItemStack stack = player.m_21205_();
        if (!(stack.m_41720_() instanceof ItemSlashBlade)) {
            // Only the pending flag is removed here; the saved-target keys stay until a later pass
            // removes them.
            player.getPersistentData().m_128473_(KEY_LOCK_PENDING);
            return;
        }
        
        boolean hadTarget = player.getPersistentData().m_128471_(KEY_HAD_LOCK_TARGET);
        int savedTarget = player.getPersistentData().m_128451_(KEY_SAVED_LOCK_TARGET);
        
        if (pending == 2) {
            // Ids of zero or below are never restored, and nothing is restored when no target was
            // held at the press.
            if (hadTarget && savedTarget > 0) {
                stack.getCapability(ItemSlashBlade.BLADESTATE).ifPresent(state -> {
                    state.setTargetEntityId(savedTarget);
                });
            }
        } else if (pending == 1) {
            // When no target was held, nothing is cleared and the blade keeps whatever target it
            // has.
            if (hadTarget) {
                stack.getCapability(ItemSlashBlade.BLADESTATE).ifPresent(state -> {
                    state.setTargetEntityId(-1);
                });
            }
        }
        
        // All three keys are removed so that each recorded input is applied once.
        player.getPersistentData().m_128473_(KEY_LOCK_PENDING);
        player.getPersistentData().m_128473_(KEY_HAD_LOCK_TARGET);
        player.getPersistentData().m_128473_(KEY_SAVED_LOCK_TARGET);
    }
    
    private void processAirTrickRestore(Player player) {
        if (!player.getPersistentData().m_128471_(KEY_AIRTRICK_RESTORE)) return;
        int savedTarget = player.getPersistentData().m_128451_(KEY_SAVED_AIRTRICK_TARGET);
        // The target is put back only when a positive id was saved and a slash blade is still in
        // the main hand.
        if (savedTarget > 0) {
            ItemStack stack = player.m_21205_();
            if (stack.m_41720_() instanceof ItemSlashBlade) {
                stack.getCapability(ItemSlashBlade.BLADESTATE).ifPresent(state -> {
                    state.setTargetEntityId(savedTarget);
                });
            }
        }
        player.getPersistentData().m_128473_(KEY_AIRTRICK_RESTORE);
        player.getPersistentData().m_128473_(KEY_SAVED_AIRTRICK_TARGET);
    }
    
    @SubscribeEvent
    public void onPlayerDeath(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.m_21223_() - event.getAmount() <= 0) {
            VoiceManager.playDeathVoice(player);
        }
    }

    /**
     * Highest priority lets this listener save and clear the lock target before other listeners of
     * the same input event run.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onInputChangeHighest(InputCommandEvent event) {
        ServerPlayer player = event.getEntity();
        if (player.m_9236_().m_5776_()) return;
        
        if (!isYoneBlade(player.m_21205_(), "yone_blade_blue") && !isYoneBlade(player.m_21205_(), "yone_blade_red")) {
            return;
        }
        
        EnumSet<InputCommand> old = event.getOld();
        EnumSet<InputCommand> current = event.getCurrent();
        
        // Press and release are edges, found by comparing the previous and current input sets.
        boolean sneakPressed = !old.contains(InputCommand.SNEAK) && current.contains(InputCommand.SNEAK);
        boolean sneakReleased = old.contains(InputCommand.SNEAK) && !current.contains(InputCommand.SNEAK);
        // Sprint must be newly pressed while forward and sneak are both held; this branch comes
        // first, so a sneak edge in the same event is not recorded.
        boolean airTrickTrigger = !old.contains(InputCommand.SPRINT) && current.containsAll(EnumSet.of(InputCommand.FORWARD, InputCommand.SPRINT, InputCommand.SNEAK));
        
        if (airTrickTrigger) {
            // Drop a grounded lock target for the air trick; it is restored on the next tick
            player.m_21205_().getCapability(ItemSlashBlade.BLADESTATE).ifPresent(state -> {
                Entity target = state.getTargetEntity(player.m_9236_());
                // Only a living target on the ground is dropped; an airborne target stays locked.
                if (target instanceof LivingEntity livingTarget && !isInAir(livingTarget)) {
                    player.getPersistentData().m_128405_(KEY_SAVED_AIRTRICK_TARGET, state.getTargetEntityId());
                    player.getPersistentData().m_128379_(KEY_AIRTRICK_RESTORE, true);
                    state.setTargetEntityId(-1);
                }
            });
        } else if (sneakPressed || sneakReleased) {
            player.m_21205_().getCapability(ItemSlashBlade.BLADESTATE).ifPresent(state -> {
                Entity target = state.getTargetEntity(player.m_9236_());
                // The target id is saved at the edge; without a target the flag is false, so
                // neither pending step changes the blade.
                if (target != null) {
                    player.getPersistentData().m_128379_(KEY_HAD_LOCK_TARGET, true);
                    player.getPersistentData().m_128405_(KEY_SAVED_LOCK_TARGET, target.m_19879_());
                } else {
                    player.getPersistentData().m_128379_(KEY_HAD_LOCK_TARGET, false);
                }
            });
            // 1 marks a press and 2 a release; a second edge before the next tick overwrites the
            // first.
            player.getPersistentData().m_128405_(KEY_LOCK_PENDING, sneakPressed ? 1 : 2);
        }
    }
    
    private static boolean isInAir(LivingEntity entity) {
        // Counts as airborne when m_20096_ is false or the velocity component f_82480_ is above
        // zero.
        return !entity.m_20096_() || entity.m_20184_().f_82480_ > 0.0;
    }
    
    private void tryPlayAttackVoice(ServerPlayer player) {
        UUID playerId = player.m_20148_();
        int currentTick = (int) player.m_9236_().m_46467_();
        // A player's first voice always plays; afterwards at least 40 ticks of game time must
        // pass.
        if (voiceCooldown.containsKey(playerId) && currentTick - voiceCooldown.get(playerId) < VOICE_COOLDOWN_TICKS) return;
        voiceCooldown.put(playerId, currentTick);
        VoiceManager.playAttackVoice(player);
    }
    
    private void tryPlayMoveVoice(ServerPlayer player) {
        UUID playerId = player.m_20148_();
        int currentTick = (int) player.m_9236_().m_46467_();
        if (voiceCooldown.containsKey(playerId) && currentTick - voiceCooldown.get(playerId) < VOICE_COOLDOWN_TICKS) return;
        voiceCooldown.put(playerId, currentTick);
        VoiceManager.playMoveVoice(player);
    }
    
}
