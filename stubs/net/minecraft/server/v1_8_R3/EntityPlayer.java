// Stand-in for the v1_8_R3 server's player entity (not the real one): only its ping in milliseconds.
package net.minecraft.server.v1_8_R3;

public class EntityPlayer {
	public int ping;
}
