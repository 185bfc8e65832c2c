// Stand-in for Forge 47 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {
    boolean isActive();
}
