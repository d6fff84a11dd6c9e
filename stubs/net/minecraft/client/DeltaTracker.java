// Stand-in for Minecraft's DeltaTracker (no registry serves Minecraft): the partial tick of the frame.
package net.minecraft.client;

public class DeltaTracker {
	private float partialTick;

	public float getGameTimeDeltaPartialTick(boolean runsNormally) {
		return partialTick;
	}

	public void setPartialTick(float partialTick) {
		this.partialTick = partialTick;
	}
}
