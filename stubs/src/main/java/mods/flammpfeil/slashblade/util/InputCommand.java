// Stand-in for SlashBlade's InputCommand: only what slashbladeyone calls; not the real SlashBlade.
package mods.flammpfeil.slashblade.util;

public enum InputCommand {
    FORWARD,
    SNEAK,
    SPRINT
}
