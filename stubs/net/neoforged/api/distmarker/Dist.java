// Stand-in for NeoForge's Dist (no registry serves NeoForge's loader): the side that the game runs on.
package net.neoforged.api.distmarker;

public enum Dist {
	CLIENT,
	DEDICATED_SERVER
}
