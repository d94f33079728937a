/*
 * Registers three slash arts under the "slashbladeyone" namespace. Each art is built with a
 * function that ignores its argument and returns the id of the matching combo state in
 * ComboStateRegistry.
 */
package com.example.slashbladeyone.Registry;

import mods.flammpfeil.slashblade.slasharts.SlashArts;

import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class SlashArtsRegistry {
    public static final DeferredRegister<SlashArts> SLASH_ARTS = DeferredRegister.create(
            SlashArts.REGISTRY_KEY, "slashbladeyone");

    /**
     * The lambda reads ComboStateRegistry.WIND_SHADOW only when it is called, so that field is not
     * touched while the art is being constructed.
     */
    public static final RegistryObject<SlashArts> WIND_SHADOW = SLASH_ARTS.register(
            "wind_shadow", () -> new SlashArts(e -> ComboStateRegistry.WIND_SHADOW.getId()));
    public static final RegistryObject<SlashArts> FIRE_SLASH = SLASH_ARTS.register(
            "fire_slash", () -> new SlashArts(e -> ComboStateRegistry.FIRE_SLASH.getId()));
    public static final RegistryObject<SlashArts> YIN_YANG_JUDGEMENT = SLASH_ARTS.register(
            "yin_yang_judgement", () -> new SlashArts(e -> ComboStateRegistry.YIN_YANG_JUDGEMENT.getId()));
}
