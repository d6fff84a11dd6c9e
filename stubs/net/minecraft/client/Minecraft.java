// Stand-in for Minecraft's client (no registry serves Minecraft): the level, if one is loaded, and the frame timer.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();

	/** Null while no world is loaded, as on the title screen. */
	public ClientLevel level;
	private final DeltaTracker timer = new DeltaTracker();

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	public DeltaTracker getTimer() {
		return timer;
	}
}
