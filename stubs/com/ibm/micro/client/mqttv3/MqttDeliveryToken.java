package com.ibm.micro.client.mqttv3;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;

/**
 * Stand-in for the IBM MQTT v3 client's MqttDeliveryToken, over the served Eclipse Paho token.
 */
public class MqttDeliveryToken {

	private final IMqttDeliveryToken token;

	public MqttDeliveryToken(IMqttDeliveryToken token) {
		this.token = token;
	}

	public boolean isComplete() {
		return token.isComplete();
	}
}
