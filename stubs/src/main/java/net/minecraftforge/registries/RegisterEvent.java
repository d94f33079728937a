// Stand-in for Forge's RegisterEvent: fired once on the mod bus to create the registry entries; not the real Forge.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
}
