package com.ibm.micro.client.mqttv3;

/**
 * Stand-in for the IBM MQTT v3 client's MqttTopic: the name of the topic a message arrived on.
 */
public class MqttTopic {

	private final String name;

	public MqttTopic(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
