// Stand-in for Minecraft's ClientLevel (no registry serves Minecraft): a loaded world at a game time.
package net.minecraft.client.multiplayer;

public class ClientLevel {
	private final long gameTime;

	public ClientLevel(long gameTime) {
		this.gameTime = gameTime;
	}

	public long getGameTime() {
		return gameTime;
	}
}
