package com.ibm.micro.client.mqttv3;

/**
 * Stand-in for the IBM MQTT v3 client's MqttException: carries the failure of the served Eclipse
 * Paho client that MqttClient hands on to.
 */
public class MqttException extends Exception {

	public MqttException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
