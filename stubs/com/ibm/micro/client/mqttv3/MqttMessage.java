package com.ibm.micro.client.mqttv3;

/**
 * Stand-in for the IBM MQTT v3 client's MqttMessage, over the served Eclipse Paho message.
 */
public class MqttMessage {

	private final org.eclipse.paho.client.mqttv3.MqttMessage message;

	public MqttMessage(org.eclipse.paho.client.mqttv3.MqttMessage message) {
		this.message = message;
	}

	public byte[] getPayload() {
		return message.getPayload();
	}

	/** The payload as text. */
	@Override
	public String toString() {
		return message.toString();
	}
}
