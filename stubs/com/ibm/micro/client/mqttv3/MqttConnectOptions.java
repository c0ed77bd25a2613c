package com.ibm.micro.client.mqttv3;

/**
 * Stand-in for the IBM MQTT v3 client's MqttConnectOptions, over the served Eclipse Paho options.
 */
public class MqttConnectOptions {

	final org.eclipse.paho.client.mqttv3.MqttConnectOptions options = new org.eclipse.paho.client.mqttv3.MqttConnectOptions();

	public void setUserName(String userName) {
		options.setUserName(userName);
	}

	public void setPassword(char[] password) {
		options.setPassword(password);
	}

	/** Seconds between keep-alive pings. */
	public void setKeepAliveInterval(int keepAliveInterval) {
		options.setKeepAliveInterval(keepAliveInterval);
	}

	public void setCleanSession(boolean cleanSession) {
		options.setCleanSession(cleanSession);
	}

	/** Seconds to wait for the broker's answer to connect. */
	public void setConnectionTimeout(int connectionTimeout) {
		options.setConnectionTimeout(connectionTimeout);
	}
}
