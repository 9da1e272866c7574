/*
 * Holds the service type and request id shared by all packets.
 */
package com.renvafen.gearfitpro.protocol;

public abstract class PacketBase {
	protected PacketBase(ServiceType serviceType) {
		this.serviceType = serviceType;
	}

	private final ServiceType serviceType;
	long requestId;
}
