// Stand-in for Fabric API's PacketSender: the join event hands one on; the mod sends nothing through it.
package net.fabricmc.fabric.api.networking.v1;

/**
 * No methods here; Fabric API's version can send packets.
 */
public interface PacketSender {
}
