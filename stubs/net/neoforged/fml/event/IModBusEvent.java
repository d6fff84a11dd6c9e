// Stand-in for NeoForge's IModBusEvent (no registry serves NeoForge's loader): marks events of a mod's bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
