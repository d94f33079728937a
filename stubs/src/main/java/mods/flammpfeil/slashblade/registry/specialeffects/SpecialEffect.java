// Stand-in for SlashBlade's SpecialEffect: an effect works from its required level; not the real SlashBlade.
package mods.flammpfeil.slashblade.registry.specialeffects;

import net.minecraftforge.registries.IForgeRegistry;

public class SpecialEffect {
    public static final IForgeRegistry<SpecialEffect> REGISTRY_KEY = new IForgeRegistry<>();
    private final int requestLevel;

    public SpecialEffect(int requestLevel, boolean isCopiable, boolean isRemovable) {
        this.requestLevel = requestLevel;
    }

    public static boolean isEffective(SpecialEffect effect, int level) {
        return level >= effect.requestLevel;
    }
}
