/*
 * Defines the mod's Forge configuration in one static initializer, where a single builder pushes
 * each section, defines every setting with its default and bounds, pops, and finally builds SPEC.
 * Each public handle stays tied to that spec, so reading it with get() works only after Forge has
 * loaded the config. The sections are mod_info (text only), perfect_release (both blade toggles),
 * sa_settings (dash speed and three cooldowns) and voice (master switch, base volume, six chances
 * and six volume multipliers).
 */
package com.example.slashbladeyone;

import net.minecraftforge.common.ForgeConfigSpec;

public class YoneConfig {

    /**
     * Assigned on the static block's last line, after every handle below exists, so it covers all
     * of them.
     */
    public static final ForgeConfigSpec SPEC;

    // ========== 完美释放 ==========
    public static final ForgeConfigSpec.BooleanValue PERFECT_RELEASE_ALL_BLADES;

    // ========== 双刀招式 ==========
    public static final ForgeConfigSpec.BooleanValue DUAL_WIELD_ALL_BLADES;

    // ========== SA设置 ==========
    public static final ForgeConfigSpec.DoubleValue DASH_SPEED;
    /**
     * Whole seconds from 0 to 60, default 5; only the base value is stored, and the attack-speed
     * reduction named in its comment is not computed in this class.
     */
    public static final ForgeConfigSpec.IntValue WIND_SHADOW_COOLDOWN;
    public static final ForgeConfigSpec.IntValue FIRE_SLASH_COOLDOWN;
    /**
     * Range 0 to 120 seconds with default 10, which doubles both the limit and the default of the
     * two single-blade cooldowns.
     */
    public static final ForgeConfigSpec.IntValue YIN_YANG_COOLDOWN;

    // ========== 语音设置 ==========
    public static final ForgeConfigSpec.BooleanValue VOICE_ENABLED;
    /**
     * Base volume from 0.0 to 1.0, default 0.8; the multiplier fields further down allow up to 5.0
     * and are stored separately from it.
     */
    public static final ForgeConfigSpec.DoubleValue VOICE_VOLUME;
    public static final ForgeConfigSpec.DoubleValue VOICE_MOVE_CHANCE;
    /**
     * Default 1.0, the top of its range, while every other chance defaults to 0.8 or lower.
     */
    public static final ForgeConfigSpec.DoubleValue VOICE_DEATH_CHANCE;
    public static final ForgeConfigSpec.DoubleValue VOICE_WIND_SHADOW_CHANCE;
    public static final ForgeConfigSpec.DoubleValue VOICE_FIRE_SLASH_CHANCE;
    public static final ForgeConfigSpec.DoubleValue VOICE_YIN_YANG_CHANCE;
    public static final ForgeConfigSpec.DoubleValue VOICE_ATTACK_CHANCE;

    // 语音音量倍率（相对于基础音量）
    public static final ForgeConfigSpec.DoubleValue VOICE_WIND_SHADOW_VOLUME;
    public static final ForgeConfigSpec.DoubleValue VOICE_FIRE_SLASH_VOLUME;
    public static final ForgeConfigSpec.DoubleValue VOICE_YIN_YANG_VOLUME;
    public static final ForgeConfigSpec.DoubleValue VOICE_MOVE_VOLUME;
    public static final ForgeConfigSpec.DoubleValue VOICE_DEATH_VOLUME;
    public static final ForgeConfigSpec.DoubleValue VOICE_DUAL_WIELD_VOLUME;

    static {
        // One builder tracks the current section path, so each push must be matched by a pop, or
        // later keys land in the wrong section.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // ===== 头部信息 =====
        builder.push("mod_info");
        // Comment text only; no value is defined inside mod_info.
        builder.comment(
                "================================================",
                "  永恩双剑·封魔双生 (Yone Dual Blades)",
                "  SlashBlade 拔刀剑附属模组",
                "  ",
                "  背景故事:",
                "  永恩，封魔剑魂，曾与亚扎卡纳同归于尽，",
                "  却因面具而重生。他行走于物质与灵界之间，",
                "  手持双剑——封魔剑·青岚与破厄刃·赤烬，",
                "  猎杀那些以人类负面情绪为食的恶魔。",
                "  ",
                "  青岚蕴含风之力，赤烬燃烧不灭之火。",
                "  双剑合璧之时，双剑斩华将撕裂一切恶魔。",
                "  ",
                "  作者: ExampleAuthor",
                "  版本: 1.1.0",
                "  MC版本: 1.20.1 Forge",
                "  ",
                "  按键说明:",
                "  R键 - 单持时完美释放SA / 双持时释放双剑斩华",
                "  Z键 - 释放主手刀SA",
                "  X键 - 释放副手刀SA",
                "================================================"
        );
        builder.pop();

        // ===== 完美释放配置 =====
        builder.push("perfect_release");
        // Full path perfect_release.all_blades, default false.
        PERFECT_RELEASE_ALL_BLADES = builder
                .comment(
                        "R键完美释放SA是否对所有拔刀剑生效",
                        "false=只对模组拔刀剑生效(默认)",
                        "true=对所有拔刀剑生效"
                )
                .define("all_blades", false);

        // ===== 双刀招式配置 =====
        DUAL_WIELD_ALL_BLADES = builder
                .comment(
                        "双刀招式(双剑华斩)是否对所有拔刀剑双持时生效",
                        "false=只对本模组刀双持时生效(默认)",
                        "true=对所有拔刀剑双持时生效"
                )
                .define("dual_wield_all_blades", false);
        // This single pop closes perfect_release, so dual_wield_all_blades is also stored under
        // that section despite its own heading.
        builder.pop();

        // ===== SA设置 =====
        builder.push("sa_settings");

        // Double from 1.0 to 20.0 with default 3.0; the value is stored as given, and no unit
        // conversion happens here.
        DASH_SPEED = builder
                .comment("SA冲刺速度(格/秒)")
                .defineInRange("dash_speed", 3.0, 1.0, 20.0);

        WIND_SHADOW_COOLDOWN = builder
                .comment("风灵千影SA冷却(秒)", "攻速每高10%减1秒")
                .defineInRange("wind_shadow_cooldown", 5, 0, 60);

        FIRE_SLASH_COOLDOWN = builder
                .comment("焚邪连斩SA冷却(秒)", "攻速每高10%减1秒")
                .defineInRange("fire_slash_cooldown", 5, 0, 60);

        YIN_YANG_COOLDOWN = builder
                .comment("双剑斩华SA冷却(秒)")
                .defineInRange("yin_yang_cooldown", 10, 0, 120);

        builder.pop();

        // ===== 语音设置 =====
        builder.push("voice");

        // Default false; the chances and volumes below are stored regardless of this switch.
        VOICE_ENABLED = builder
                .comment(
                        "语音功能总开关",
                        "false=关闭(默认)",
                        "true=开启"
                )
                .define("enabled", false);

        VOICE_VOLUME = builder
                .comment(
                        "语音基础音量",
                        "0.0-1.0, 默认0.8"
                )
                .defineInRange("volume", 0.8, 0.0, 1.0);

        // ===== 语音触发概率 =====
        builder.comment("========== 语音触发概率 ==========");

        // Its comment ties the roll to every 10 blocks moved while dual-wielding; only the 0.1
        // default chance is stored here.
        VOICE_MOVE_CHANCE = builder
                .comment(
                        "移动语音概率(每移动10格触发)",
                        "仅双持状态下"
                )
                .defineInRange("move_chance", 0.1, 0.0, 1.0);

        VOICE_DEATH_CHANCE = builder
                .comment("死亡语音概率")
                .defineInRange("death_chance", 1.0, 0.0, 1.0);

        VOICE_WIND_SHADOW_CHANCE = builder
                .comment("风灵千影SA释放语音概率")
                .defineInRange("wind_shadow_chance", 0.3, 0.0, 1.0);

        VOICE_FIRE_SLASH_CHANCE = builder
                .comment("焚邪连斩SA释放语音概率")
                .defineInRange("fire_slash_chance", 0.3, 0.0, 1.0);

        VOICE_YIN_YANG_CHANCE = builder
                .comment("双剑斩华SA释放语音概率")
                .defineInRange("yin_yang_chance", 0.3, 0.0, 1.0);

        // Default 0.8, the second highest of the six chances after death.
        VOICE_ATTACK_CHANCE = builder
                .comment("普攻语音概率")
                .defineInRange("attack_chance", 0.8, 0.0, 1.0);

        // ===== 语音音量倍率 =====
        builder.comment("========== 语音音量倍率(相对于基础音量) ==========");

        // Multiplier from 0.0 to 5.0, default 2.0; all six multipliers share the same range.
        VOICE_WIND_SHADOW_VOLUME = builder
                .comment(
                        "风灵千影SA语音音量倍率",
                        "默认2.0"
                )
                .defineInRange("wind_shadow_volume", 2.0, 0.0, 5.0);

        VOICE_FIRE_SLASH_VOLUME = builder
                .comment(
                        "焚邪连斩SA语音音量倍率",
                        "默认2.0"
                )
                .defineInRange("fire_slash_volume", 2.0, 0.0, 5.0);

        VOICE_YIN_YANG_VOLUME = builder
                .comment(
                        "双剑斩华SA语音音量倍率",
                        "默认2.0"
                )
                .defineInRange("yin_yang_volume", 2.0, 0.0, 5.0);

        // Default 1.5, the only multiplier whose default is not 2.0.
        VOICE_MOVE_VOLUME = builder
                .comment(
                        "移动语音音量倍率",
                        "默认1.5"
                )
                .defineInRange("move_volume", 1.5, 0.0, 5.0);

        VOICE_DEATH_VOLUME = builder
                .comment(
                        "死亡语音音量倍率",
                        "默认2.0"
                )
                .defineInRange("death_volume", 2.0, 0.0, 5.0);

        VOICE_DUAL_WIELD_VOLUME = builder
                .comment(
                        "双持切换语音音量倍率",
                        "默认2.0"
                )
                .defineInRange("dual_wield_volume", 2.0, 0.0, 5.0);

        // Closes voice, the last open section, so the path is back at the root before build.
        builder.pop();

        // Built after every define, so SPEC includes all the handles above.
        SPEC = builder.build();
    }
}
