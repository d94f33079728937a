// Stand-in for SlashBlade's SlashArts: a slash art names the combo state it starts; not the real SlashBlade.
package mods.flammpfeil.slashblade.slasharts;

import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.IForgeRegistry;

public class SlashArts {
    public static final IForgeRegistry<SlashArts> REGISTRY_KEY = new IForgeRegistry<>();
    private final Function<LivingEntity, ResourceLocation> comboState;

    public SlashArts(Function<LivingEntity, ResourceLocation> comboState) {
        this.comboState = comboState;
    }

    public ResourceLocation doArts(LivingEntity user) {
        return comboState.apply(user);
    }
}
