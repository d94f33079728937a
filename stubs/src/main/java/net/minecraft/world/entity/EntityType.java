// Stand-in for Minecraft's EntityType: only the types slashbladeyone compares; not the real game.
package net.minecraft.world.entity;

/**
 * An enum here; the game's types are registered objects with sizes and categories.
 */
public enum EntityType {
    f_20551_("blaze"), f_20453_("ghast"), f_20468_("magma_cube"), f_20521_("shulker"), f_20496_("wither"),
    f_20565_("ender_dragon"), f_20511_("piglin"), f_20512_("piglin_brute"), f_20513_("pillager"),
    f_20509_("phantom"), f_20501_("zombie"), f_20524_("skeleton"), f_20481_("stray"),
    f_20497_("wither_skeleton"), f_20531_("zombified_piglin"), f_20458_("husk"), f_20530_("zombie_villager"),
    f_20562_("drowned"), f_20491_("vex"), f_20568_("evoker"), f_20459_("illusioner"), f_20493_("vindicator"),
    f_20495_("witch"), f_20510_("pig"), f_20532_("player");

    private final String name;

    EntityType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
