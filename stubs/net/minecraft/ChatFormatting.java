// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft;

public enum ChatFormatting {
    DARK_GREEN, GRAY, RED, GREEN
}
