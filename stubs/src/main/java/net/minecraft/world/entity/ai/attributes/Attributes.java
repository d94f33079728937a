// Stand-in for Minecraft's Attributes: only what slashbladeyone calls; not the real game.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22283_ = new Attribute("attack_speed", 4.0);
}
