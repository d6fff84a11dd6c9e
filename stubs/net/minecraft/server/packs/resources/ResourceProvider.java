// Stand-in for Minecraft's ResourceProvider (no registry serves Minecraft): opens a resource or fails.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

public interface ResourceProvider {
	InputStream open(ResourceLocation location) throws IOException;
}
