// Stand-in for Minecraft's Enchantment: the registry's type only; not the real game.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
