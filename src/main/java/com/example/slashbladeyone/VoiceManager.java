/*
 * Plays voice lines as sounds at the player's position. Each play is gated in turn by the global
 * switch, a shared gap and a per-line chance roll. The gap counter is static, so one line holds
 * back every player's voices, and it only counts down while tick is called each server tick.
 * Volume is the global setting times a per-line multiplier.
 */
package com.example.slashbladeyone;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * 语音管理：按配置的开关、概率和音量播放语音
 */
public class VoiceManager {

    private static final int VOICE_GAP_TICKS = 20; // 一句语音开始后1秒内不播放其他语音
    private static int gapTicks = 0;

    public static void tick() {
        if (gapTicks > 0) gapTicks--;
    }

    public static void playSAVoice(ServerPlayer player, String key) {
        // Keys with no case here, such as yin_yang_judgement, play nothing; the Yin-Yang line uses
        // the key yin_yang.
        switch (key) {
            case "wind_shadow" -> play(player, key, YoneConfig.VOICE_WIND_SHADOW_CHANCE.get(), YoneConfig.VOICE_WIND_SHADOW_VOLUME.get());
            case "fire_slash" -> play(player, key, YoneConfig.VOICE_FIRE_SLASH_CHANCE.get(), YoneConfig.VOICE_FIRE_SLASH_VOLUME.get());
            case "yin_yang" -> play(player, key, YoneConfig.VOICE_YIN_YANG_CHANCE.get(), YoneConfig.VOICE_YIN_YANG_VOLUME.get());
        }
    }

    public static void playAttackVoice(ServerPlayer player) {
        // The multiplier is fixed at 1.0, so the attack line plays at the global volume alone.
        play(player, "attack", YoneConfig.VOICE_ATTACK_CHANCE.get(), 1.0);
    }

    public static void playMoveVoice(ServerPlayer player) {
        play(player, "move", YoneConfig.VOICE_MOVE_CHANCE.get(), YoneConfig.VOICE_MOVE_VOLUME.get());
    }

    public static void playDeathVoice(ServerPlayer player) {
        play(player, "death", YoneConfig.VOICE_DEATH_CHANCE.get(), YoneConfig.VOICE_DEATH_VOLUME.get());
    }

    public static void playDualWieldVoice(ServerPlayer player) {
        play(player, "dual_wield", 1.0, YoneConfig.VOICE_DUAL_WIELD_VOLUME.get());
    }

    private static void play(ServerPlayer player, String line, double chance, double volumeMultiplier) {
        // These checks come before the roll, so a call that is disabled or inside the gap uses no
        // random value. A failed roll leaves the gap unset.
        if (!YoneConfig.VOICE_ENABLED.get() || gapTicks > 0) return;
        if (player.m_217043_().m_188501_() >= chance) return;
        gapTicks = VOICE_GAP_TICKS;
        // The id has the form slashbladeyone:voice.<line>, which is the form the tests read back.
        SoundEvent sound = SoundEvent.m_262824_(new ResourceLocation("slashbladeyone", "voice." + line));
        float volume = (float) (YoneConfig.VOICE_VOLUME.get() * volumeMultiplier);
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), sound, SoundSource.PLAYERS, volume, 1.0F);
    }
}
