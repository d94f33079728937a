/*
 * Registers one combo state for each slash art under the slashbladeyone namespace. Each state runs
 * its art's execute on the first tick of its timeline and then falls back to slashblade:none.
 */
package com.example.slashbladeyone.Registry;

import com.example.slashbladeyone.Slasharts.FireSlashSA;
import com.example.slashbladeyone.Slasharts.WindShadow;
import com.example.slashbladeyone.Slasharts.YinYangJudgement;

import java.util.function.Consumer;

import mods.flammpfeil.slashblade.registry.combo.ComboState;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ComboStateRegistry {
    /**
     * This is used for both the next state and the timeout state, so an art never chains into a
     * further combo.
     */
    private static final ResourceLocation NONE = new ResourceLocation("slashblade", "none");

    public static final DeferredRegister<ComboState> COMBO_STATE = DeferredRegister.create(
            ComboState.REGISTRY_KEY, "slashbladeyone");

    public static final RegistryObject<ComboState> WIND_SHADOW = register("wind_shadow", WindShadow::execute);
    public static final RegistryObject<ComboState> FIRE_SLASH = register("fire_slash", FireSlashSA::execute);
    public static final RegistryObject<ComboState> YIN_YANG_JUDGEMENT = register("yin_yang_judgement", YinYangJudgement::execute);

    private static RegistryObject<ComboState> register(String name, Consumer<LivingEntity> action) {
        // Every state shares the 1900 to 1923 range and priority 50; only the action differs. The
        // builder is set up when the class loads, but build runs later, when the deferred register
        // asks for the entry.
        return COMBO_STATE.register(name, ComboState.Builder.newInstance()
                .startAndEnd(1900, 1923)
                .priority(50)
                .next(entity -> NONE)
                .nextOfTimeout(entity -> NONE)
                .addTickAction(ComboState.TimeLineTickAction.getBuilder().put(0, action).build())::build);
    }
}
