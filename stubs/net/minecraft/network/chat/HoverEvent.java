// Stand-in for Minecraft's HoverEvent (no registry serves Minecraft); nothing here uses its contents.
package net.minecraft.network.chat;

public class HoverEvent {
}
