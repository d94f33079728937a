// Stand-in for Forge's Capability: a key for an item stack's capability; not the real Forge.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}
