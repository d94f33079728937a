// Stand-in for Minecraft's SoundEvents: only what slashbladeyone calls; not the real game.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11705_ = SoundEvent.m_262824_(new ResourceLocation("entity.blaze.shoot"));
    public static final SoundEvent f_11893_ = SoundEvent.m_262824_(new ResourceLocation("entity.ender_dragon.flap"));
    public static final SoundEvent f_12317_ = SoundEvent.m_262824_(new ResourceLocation("entity.player.attack.sweep"));
    public static final SoundEvent f_12346_ = SoundEvent.m_262824_(new ResourceLocation("item.shield.block"));
}
